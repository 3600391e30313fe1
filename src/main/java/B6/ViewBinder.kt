package B6

/** A view binder: b the navigation component it binds for. */
class ViewBinder(@JvmField val b: C6.MapViewComponent)
