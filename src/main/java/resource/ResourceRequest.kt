package resource

import com.mapbox.common.ResourceLoadFlags

/** A request for a resource by URL; kind 21 is a voice request. */
class ResourceRequest(@JvmField val url: String, @JvmField val kind: Int) {
    @JvmField
    var flags: ResourceLoadFlags? = null
}
