/*
 * Flow source that collects upstream into a ZipFlow wrapping downstream and source, passing kinds
 * 0 to 2 through and any other kind as 3. The result is the coroutine suspension marker when
 * upstream suspends and Unit otherwise.
 */
package app.flow;

import M9.StateSource;

import nav.ui.DataSource;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.support.Continuation;

public final class ZipCollector implements M9.FlowSource {
    public final int kind;
    public final StateSource upstream;
    /**
     * Handed unchanged to every ZipFlow this source creates.
     */
    public final DataSource source;

    public ZipCollector(StateSource upstream, DataSource source, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.source = source;
    }

    @Override
    public final Object u(M9.Collector downstream, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                ZipFlow zipFlow = new ZipFlow(downstream, this.source, 0);
                Object result = this.upstream.u(zipFlow, continuation);
                // Returning the marker itself lets the caller suspend too; any completed result
                // from upstream is replaced by Unit.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 1: {
                ZipFlow zipFlow = new ZipFlow(downstream, this.source, 1);
                Object result = this.upstream.u(zipFlow, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 2: {
                ZipFlow zipFlow = new ZipFlow(downstream, this.source, 2);
                Object result = this.upstream.u(zipFlow, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                // Example: kind 8 builds ZipFlow(downstream, source, 3).
                ZipFlow zipFlow = new ZipFlow(downstream, this.source, 3);
                Object result = this.upstream.u(zipFlow, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
