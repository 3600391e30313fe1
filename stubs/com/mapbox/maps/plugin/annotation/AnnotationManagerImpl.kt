// Stands in for the Mapbox annotation manager's waiting feature query: the answer is kept, then the waiter is released.
package com.mapbox.maps.plugin.annotation

import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedFeature
import java.util.concurrent.CountDownLatch

class AnnotationManagerImpl {
    var lastQueryError: String? = null

    companion object {
        @JvmStatic
        fun a(manager: AnnotationManagerImpl, latch: CountDownLatch?, result: kotlin.jvm.internal.Ref.ObjectRef<Any?>?, expected: Expected<String, List<QueriedFeature>>) {
            manager.lastQueryError = expected.error
            result?.element = expected.value?.firstOrNull()?.feature
            latch?.countDown()
        }
    }
}
