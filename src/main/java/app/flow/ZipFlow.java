/*
 * Also holds the two helpers MergeFlow shares: emit, which passes a value to the downstream
 * collector and lets suspension through, and resumedResult, which tells a resumed call from a
 * fresh one by the sign bit of its continuation's state or label. c uses both: a resumed call
 * rethrows any stored failure and returns Unit, while a fresh one wraps the caller's continuation
 * by kind and emits.
 */
package app.flow;

import app.routing.MergeFlowContinuation;
import app.routing.MergeFlowSecondContinuation;
import nav.ui.DataSource;
import produce.ChannelProducer;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.support.Continuation;

/**
 * Collects a state's binder option: emits the given binder, or the default one of component kind
 * when none is given. Each kind resumes through its own continuation class.
 */
public final class ZipFlow implements M9.Collector {
    /**
     * Marks a fresh call; compared by identity, so no real result can equal it.
     */
    static final Object FRESH = new Object();

    public final M9.Collector downstream;
    public final DataSource source;
    public final int kind;

    public ZipFlow(M9.Collector downstream, DataSource source, int kind) {
        this.downstream = downstream;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object c(Object value, Continuation continuation) {
        Object resumed = resumedResult(continuation);
        if (resumed != FRESH) {
            // On resumption the emit has already run, so only a stored failure remains to surface.
            r9.Results.throwOnFailure(resumed);
            return Unit.INSTANCE;
        }
        t9.ContinuationFrame next;
        // Kinds 0 to 2 get their own frame; every other kind, negative included, shares
        // ZipContinuation.
        switch (kind) {
            case 0: next = new BufferContinuation(this, continuation); break;
            case 1: next = new SkipContinuation(this, continuation); break;
            case 2: next = new TakeContinuation(this, continuation); break;
            default: next = new ZipContinuation(this, continuation); break;
        }
        // A null value is replaced by a new ChannelProducer over source for this kind, so
        // downstream never receives null from here.
        return emit(downstream, value != null ? value : new ChannelProducer(source, kind), next);
    }

    /** Emits and returns Unit, or the suspended marker when the downstream suspended. */
    static Object emit(M9.Collector downstream, Object value, Continuation next) {
        Object result = downstream.c(value, next);
        // Any non-suspended result collapses to Unit, so callers see only Unit or the suspended
        // marker.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /** The result a flow continuation was resumed with (clearing its resume bit), else FRESH. */
    static Object resumedResult(Object k) {
        // A negative state means the resume bit is set; masking with MAX_VALUE clears it so the
        // next fresh call is not mistaken for a resume, e.g. state 0x80000001 becomes 1.
        if (k instanceof BufferContinuation && ((BufferContinuation) k).state < 0) {
            ((BufferContinuation) k).state &= Integer.MAX_VALUE;
            return ((BufferContinuation) k).result;
        }
        if (k instanceof SkipContinuation && ((SkipContinuation) k).state < 0) {
            ((SkipContinuation) k).state &= Integer.MAX_VALUE;
            return ((SkipContinuation) k).result;
        }
        if (k instanceof TakeContinuation && ((TakeContinuation) k).state < 0) {
            ((TakeContinuation) k).state &= Integer.MAX_VALUE;
            return ((TakeContinuation) k).result;
        }
        if (k instanceof ZipContinuation && ((ZipContinuation) k).state < 0) {
            ((ZipContinuation) k).state &= Integer.MAX_VALUE;
            return ((ZipContinuation) k).result;
        }
        if (k instanceof MergeContinuation && ((MergeContinuation) k).state < 0) {
            ((MergeContinuation) k).state &= Integer.MAX_VALUE;
            return ((MergeContinuation) k).result;
        }
        // These two continuation classes keep the resume bit in label rather than state.
        if (k instanceof MergeFlowContinuation && ((MergeFlowContinuation) k).label < 0) {
            ((MergeFlowContinuation) k).label &= Integer.MAX_VALUE;
            return ((MergeFlowContinuation) k).result;
        }
        if (k instanceof MergeFlowSecondContinuation && ((MergeFlowSecondContinuation) k).label < 0) {
            ((MergeFlowSecondContinuation) k).label &= Integer.MAX_VALUE;
            return ((MergeFlowSecondContinuation) k).result;
        }
        // Any other object, or a clear bit, counts as a fresh call.
        return FRESH;
    }
}
