package app.tasks

/** A task that a view or startup part hands on to be run. */
class TaskRunnable
