package app.material

import app.main.R

object Styleables {
    /** insetLeft, insetRight, insetTop, insetBottom, then the item's fill colour, shape appearance
     * and overlay, stroke colour and width, and text colour. */
    @JvmField
    val calendarItem: IntArray = R.styleable.CalendarItem

    /** cornerSize. */
    @JvmField
    val shapeAppearance: IntArray = R.styleable.ShapeAppearance
}
