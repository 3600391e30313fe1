/*
 * Flow source that collects upstream into a MergeFlow wrapping downstream, built with variant 0
 * for kind 0 and variant 15 for any other kind. The call returns the coroutine suspension marker
 * unchanged when upstream suspends. Otherwise it returns Unit and discards upstream's own return
 * value.
 */
package app.flow;

import M9.StateSource;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.support.Continuation;

public final class MergeCollector implements M9.FlowSource {
    public final int kind;
    public final StateSource upstream;

    public MergeCollector(StateSource upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object u(M9.Collector downstream, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                MergeFlow mergeFlow = new MergeFlow(downstream, 0);
                Object result = this.upstream.u(mergeFlow, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                MergeFlow mergeFlow = new MergeFlow(downstream, 15);
                Object result = this.upstream.u(mergeFlow, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
