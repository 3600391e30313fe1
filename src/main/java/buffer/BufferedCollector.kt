package buffer

import android.view.ViewGroup
import app.navigation.component.SimpleNavigationObserver
import app.navigation.observer.MapboxNavigationObserver
import app.navigation.ui.ValueCollector
import nav.ui.DataSource

/** The default binder of UI component [kind], given a [capacity]: it empties the container. */
class BufferedCollector(val source: DataSource, val capacity: Int, val kind: Int) : ValueCollector {
    override fun clearViews(view: Any?): MapboxNavigationObserver {
        (view as ViewGroup).removeAllViews()
        return SimpleNavigationObserver(kind)
    }
}
