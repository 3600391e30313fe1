/*
 * Defines the coroutine bodies that StartupCoroutine starts, one class per part of the navigation
 * UI plus one for route progress. The shared base does the work: create builds a fresh copy bound
 * to the given completion, invoke runs that copy's invokeSuspend once with a successful Unit, and
 * invokeSuspend unwraps its result and returns Unit. Subclasses supply only copy, so they differ
 * in type alone.
 */
package nav.ui

import app.bridge.MultiPurposeHandler
import app.support.Continuation
import app.support.SupportUtils
import functions.CoroutineFunction
import suspending.CoroutineImpl

/**
 * Base of the coroutines that StartupCoroutine starts for the parts of the navigation UI. Like
 * RouteRefreshCoroutine, each rethrows a failed result and otherwise only returns Unit.
 */
abstract class StartupChildCoroutine(
    @JvmField val navigationHandler: NavigationHandler?,
    @JvmField val owner: MultiPurposeHandler?,
    completion: Continuation<*>?,
) : CoroutineImpl(2, completion), CoroutineFunction {
    /** A new instance of the same part with the given completion. */
    abstract fun copy(completion: Continuation<*>?): StartupChildCoroutine

    /**
     * The value is ignored; the new instance keeps this one's handler and owner and takes the
     * given completion.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> = copy(completion)

    /**
     * Returns Unit right after the copy's body runs; completion must be a Continuation or null,
     * otherwise the cast throws ClassCastException.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        (create(value, completion as Continuation<*>?) as StartupChildCoroutine).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow rethrows the exception of a failed result here; a success's value then goes
        // to SupportUtils.throwIfFailure.
        SupportUtils.throwIfFailure(result.getOrThrow())
        return Unit
    }
}

// The nine children that StartupCoroutine launches, one per part of the navigation UI.

class LocationCoroutine(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    /**
     * Passes both references on, so every copy shares this instance's handler and owner.
     */
    override fun copy(c: Continuation<*>?) = LocationCoroutine(navigationHandler, owner, c)
}

class ThemeCoroutine(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    override fun copy(c: Continuation<*>?) = ThemeCoroutine(navigationHandler, owner, c)
}

class MergeFlow(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    override fun copy(c: Continuation<*>?) = MergeFlow(navigationHandler, owner, c)
}

class VoiceCoroutine(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    override fun copy(c: Continuation<*>?) = VoiceCoroutine(navigationHandler, owner, c)
}

class GuidanceCoroutine(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    override fun copy(c: Continuation<*>?) = GuidanceCoroutine(navigationHandler, owner, c)
}

class ZipFlow(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    override fun copy(c: Continuation<*>?) = ZipFlow(navigationHandler, owner, c)
}

class LayoutCoroutine(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    override fun copy(c: Continuation<*>?) = LayoutCoroutine(navigationHandler, owner, c)
}

class AlertsCoroutine(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    override fun copy(c: Continuation<*>?) = AlertsCoroutine(navigationHandler, owner, c)
}

class FeedbackCoroutine(h: NavigationHandler?, o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(h, o, c) {
    override fun copy(c: Continuation<*>?) = FeedbackCoroutine(navigationHandler, owner, c)
}

/** Collected for each routeProgress value in StartupCoroutine. */
class ProgressCoroutine(o: MultiPurposeHandler?, c: Continuation<*>?) : StartupChildCoroutine(null, o, c) {
    /**
     * Built without a navigation handler, so each copy also carries null for it.
     */
    override fun copy(c: Continuation<*>?) = ProgressCoroutine(owner, c)
}
