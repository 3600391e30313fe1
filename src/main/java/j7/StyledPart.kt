package j7

import android.content.Context
import android.widget.FrameLayout

/** A navigation view part, styled by the style attribute and resource it is given. */
class StyledPart(context: Context, defStyleAttr: Int, styleRes: Int) : FrameLayout(context, null, defStyleAttr, styleRes)
