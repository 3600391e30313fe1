package r6

/** A view binder's layout: the top and bottom margin of the views it binds. */
class BinderLayout(@JvmField val verticalMargin: Int)
