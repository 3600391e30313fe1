package app.shape

import android.content.Context
import app.material.Styleables

/** A shape: the corner that rounds each of its corners. */
class ShapeModel(@JvmField val corner: AbsoluteCorner) {
    class Builder(@JvmField var corner: AbsoluteCorner) {
        fun build() = ShapeModel(corner)
    }

    companion object {
        /** The corner size comes from the overlay style, else the appearance style, else defaultCorner. */
        @JvmStatic
        fun builder(context: Context, shapeAppearanceRes: Int, overlayRes: Int, defaultCorner: AbsoluteCorner): Builder {
            val builder = Builder(defaultCorner)
            for (style in intArrayOf(shapeAppearanceRes, overlayRes)) {
                if (style == 0) continue
                val array = context.obtainStyledAttributes(style, Styleables.shapeAppearance)
                if (array.hasValue(0)) builder.corner = AbsoluteCorner(array.getDimensionPixelSize(0, 0))
                array.recycle()
            }
            return builder
        }
    }
}
