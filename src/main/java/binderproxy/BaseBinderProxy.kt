package binderproxy

/** The same binder proxy as binderkit's; callers that ignore the reply leave it to the collector. */
typealias BaseBinderProxy = binderkit.BaseProxy
