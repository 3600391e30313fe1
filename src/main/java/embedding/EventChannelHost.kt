package embedding

import channelkit.EventSinkImpl

/** An event channel; its [owner] keeps the sink while Dart listens. */
class EventChannelHost(@JvmField val owner: Owner) {
    class Owner {
        @JvmField
        var eventSink: EventSinkImpl? = null
    }
}
