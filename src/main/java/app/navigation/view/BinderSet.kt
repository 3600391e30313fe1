package app.navigation.view

import android.content.Context
import app.navigation.ui.ValueCollector

/** The binders that a screen section uses, with the context they build views in. */
class BinderSet {
    var context: Context? = null
    var primaryCollector: ValueCollector? = null
    var secondaryCollector: ValueCollector? = null
}
