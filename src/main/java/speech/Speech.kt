package speech

/** An announcement to speak. */
class SpeechAnnouncement(val text: String)

/** The key a speech entry is queued under. */
open class SpeechKey

class SpeechValue(val announcement: SpeechAnnouncement?)
