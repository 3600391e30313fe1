package app.format

/** Turns a value into its displayed form. */
interface ValueMapper {
    fun format(time: Any?): Any
}
