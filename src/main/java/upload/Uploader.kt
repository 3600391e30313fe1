package upload

/** The event uploader's stores. */
class Uploader(val eventStore: Any?, val metricsStore: Any?)
