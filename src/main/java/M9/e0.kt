package M9

import kotlinx.coroutines.flow.SharingStarted

/** Sharing that starts at once and never stops (obfuscated name). */
class e0 : SharingStarted by SharingStarted.Eagerly
