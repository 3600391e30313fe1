package app.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** A small text badge drawn into maneuver text. */
class BadgeView(context: Context) : AppCompatTextView(context)
