package app.logging

object LogFormatter {
    /** The message behind its label in brackets, or alone without a label. */
    @JvmStatic
    fun format(log: String, label: String?): String = if (label == null) log else "[$label] $log"
}
