package app.ui.overlay

/** A function over an SQLiteDatabase. */
interface OverlayCallback {
    fun apply(db: Any): Any
}
