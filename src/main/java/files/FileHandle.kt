package files

import java.io.File

/** A file that spoken audio was saved to, the key it is queued under. */
class FileHandle(@JvmField val file: File) : speech.SpeechKey()
