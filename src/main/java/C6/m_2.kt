package C6

/** The map view's navigation component (obfuscated name): b the view's store access. */
class m_2(private val context: n_2) {
    fun b() = context
}
