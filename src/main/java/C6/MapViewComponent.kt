package C6

/** The map view's navigation component: b the view's store access. */
class MapViewComponent(private val context: StoreAccess) {
    fun b() = context
}
