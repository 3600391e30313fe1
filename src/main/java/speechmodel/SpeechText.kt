package speechmodel

/** Text to speak and its type, "text" or "ssml". */
data class SpeechText(val text: String, val textType: String)
