package formatting

/** Turns a value into the text that shows it. */
interface ValueFormatter {
    fun format(value: Any?): Any
}
