package voicesession

import kotlinx.coroutines.CoroutineScope

/** A voice session: the scope that its requests run in. */
class VoiceSession(@JvmField val scope: CoroutineScope)
