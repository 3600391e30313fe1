package app.options

/** The options a map component is set up with. */
open class Options
