package w8

import android.content.Context
import android.widget.FrameLayout

/** A navigation view part, styled by the style resource it is given. */
class StyledPart(context: Context, styleRes: Int) : FrameLayout(context, null, 0, styleRes)
