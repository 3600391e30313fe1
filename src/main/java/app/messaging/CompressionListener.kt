package app.messaging

/** Hears how reading the profile asset went. */
interface CompressionListener {
    /** The asset is stored compressed, so it cannot be opened as a file. */
    fun onCompressed()

    fun onResult(code: Int, data: Any?)
}
