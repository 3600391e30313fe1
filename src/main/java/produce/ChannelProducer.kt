package produce

import android.view.ViewGroup
import app.navigation.component.SimpleNavigationObserver
import app.navigation.observer.MapboxNavigationObserver
import app.navigation.ui.ValueCollector
import nav.ui.DataSource

/** The default binder of UI component [variant]: it empties the container for that component. */
class ChannelProducer(val source: DataSource, val variant: Int) : ValueCollector {
    override fun clearViews(view: Any?): MapboxNavigationObserver {
        (view as ViewGroup).removeAllViews()
        return SimpleNavigationObserver(variant)
    }
}
