package r6

/** A view binder's layout (obfuscated name): c the top and bottom margin of the views it binds. */
class BinderLayout(@JvmField val c: Int)
