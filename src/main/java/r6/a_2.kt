package r6

/** A view binder's layout (obfuscated name): c the top and bottom margin of the views it binds. */
class a_2(@JvmField val c: Int)
