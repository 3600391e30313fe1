package voiceparse

import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import speechmodel.SpeechText

/** Reads the text to speak from a voice instruction. */
object VoiceInstructionsParsing {
    @JvmField
    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    /** The SSML announcement when there is one, else the plain one; an error when neither is set. */
    @JvmStatic
    fun parse(instructions: VoiceInstructions): Expected<Throwable, SpeechText> {
        instructions.ssmlAnnouncement()?.let { return ExpectedFactory.createValue(SpeechText(it, "ssml")) }
        instructions.announcement()?.let { return ExpectedFactory.createValue(SpeechText(it, "text")) }
        return ExpectedFactory.createError(IllegalArgumentException("The voice instruction has no announcement"))
    }
}
