package player

import speech.SpeechKey
import speech.SpeechValue

/** Speech waiting to be played, by key. */
open class SpeechPlayer {
    val queue: MutableMap<SpeechKey, SpeechValue> = HashMap()
}
