package app.map.route

import kotlinx.coroutines.Job

/** A scope's Job, which emits on behalf of its parent's coroutine. */
interface ChildJob : Job
