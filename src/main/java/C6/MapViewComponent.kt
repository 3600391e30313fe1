package C6

/** The map view's navigation component (obfuscated name): b the view's store access. */
class MapViewComponent(private val context: StoreAccess) {
    fun b() = context
}
