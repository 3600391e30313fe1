package app.priority

/** An event's priority; value is what the event store keeps. */
enum class Priority(@JvmField val value: Int) {
    DEFAULT(0),
    VERY_LOW(1),
    HIGHEST(2),
}

object PriorityMapper {
    @JvmStatic
    fun toPriority(value: Int): Priority =
        Priority.values().firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown Priority for value $value")
}
