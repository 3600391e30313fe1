/*
 * Three-argument suspend lambda that resolves an enabled flag and an optional collector into the
 * ValueCollector to use. d makes a fresh instance of the same kind carrying the arguments and
 * calls j at once with Unit. j returns the supplied collector when enabled, creates a
 * ChannelProducer over source when none was supplied, and returns a NoOpCollector when disabled.
 * Each kind fixes the ChannelProducer code: 0 gives 5, 1 gives 6, 2 gives 11, 3 gives 12, 4 gives
 * 13, and any other kind gives 4.
 */
package app.flow;

import app.navigation.ui.ValueCollector;
import noop.NoOpCollector;
import produce.ChannelProducer;
import nav.ui.DataSource;
import kotlin.Unit;
import app.support.Continuation;

public final class ProducerLambda extends t9.SuspendLambda implements z9.ThreeArgFunction {
    /**
     * Set by d from its first argument before j reads it.
     */
    public boolean enabled;
    /**
     * Null means j must build a ChannelProducer itself.
     */
    public ValueCollector collector;
    /**
     * Values 0 to 4 are kept; d stores anything else as 5, and j treats it like 5.
     */
    public final int kind;
    public final DataSource source;

    public ProducerLambda(DataSource source, Continuation continuation, int kind) {
        super(3, continuation);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object d(Object enabledArg, Object collectorArg, Object continuationArg) {
        // The Boolean is unboxed, so a null first argument fails here with NullPointerException.
        boolean enabled = (Boolean) enabledArg;
        ValueCollector collector = (ValueCollector) collectorArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (this.kind) {
            case 0: {
                // A fresh instance per call keeps each call's enabled and collector separate from
                // this lambda's own fields.
                ProducerLambda lambda = new ProducerLambda(this.source, continuation, 0);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
            case 1: {
                ProducerLambda lambda = new ProducerLambda(this.source, continuation, 1);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
            case 2: {
                ProducerLambda lambda = new ProducerLambda(this.source, continuation, 2);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
            case 3: {
                ProducerLambda lambda = new ProducerLambda(this.source, continuation, 3);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
            case 4: {
                ProducerLambda lambda = new ProducerLambda(this.source, continuation, 4);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
            default: {
                // Every kind outside 0 to 4 becomes 5; for example kind 9 yields a kind 5 lambda.
                ProducerLambda lambda = new ProducerLambda(this.source, continuation, 5);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object j(Object result) {
        switch (this.kind) {
            case 0: {
                r9.Results.throwOnFailure(result);
                boolean enabled = this.enabled;
                ValueCollector collector = this.collector;
                // Example: enabled with no collector gives new ChannelProducer(source, 5); enabled
                // with a collector returns it as is; disabled returns a NoOpCollector even if one
                // was supplied.
                if (enabled) {
                    if (collector == null) {
                        collector = new ChannelProducer(this.source, 5);
                    }
                    return collector;
                }
                return new NoOpCollector();
            }
            case 1: {
                r9.Results.throwOnFailure(result);
                boolean enabled = this.enabled;
                ValueCollector collector = this.collector;
                if (enabled) {
                    if (collector == null) {
                        collector = new ChannelProducer(this.source, 6);
                    }
                    return collector;
                }
                return new NoOpCollector();
            }
            case 2: {
                r9.Results.throwOnFailure(result);
                boolean enabled = this.enabled;
                ValueCollector collector = this.collector;
                if (enabled) {
                    if (collector == null) {
                        // Kind 2 uses code 11, not 7, so the mapping from kind to code has to be
                        // read branch by branch.
                        collector = new ChannelProducer(this.source, 11);
                    }
                    return collector;
                }
                return new NoOpCollector();
            }
            case 3: {
                r9.Results.throwOnFailure(result);
                boolean enabled = this.enabled;
                ValueCollector collector = this.collector;
                if (enabled) {
                    if (collector == null) {
                        collector = new ChannelProducer(this.source, 12);
                    }
                    return collector;
                }
                return new NoOpCollector();
            }
            case 4: {
                r9.Results.throwOnFailure(result);
                boolean enabled = this.enabled;
                ValueCollector collector = this.collector;
                if (enabled) {
                    if (collector == null) {
                        collector = new ChannelProducer(this.source, 13);
                    }
                    return collector;
                }
                return new NoOpCollector();
            }
            default: {
                r9.Results.throwOnFailure(result);
                boolean enabled = this.enabled;
                ValueCollector collector = this.collector;
                if (enabled) {
                    if (collector == null) {
                        // The default branch serves kind 5 and any unlisted kind, and uses code 4.
                        collector = new ChannelProducer(this.source, 4);
                    }
                    return collector;
                }
                return new NoOpCollector();
            }
        }
    }
}
