/*
 * Three-argument suspend lambda that turns an enabled flag and an optional collector into the
 * ValueCollector to use. d builds a fresh instance of the same kind holding the arguments and runs
 * j at once with Unit, so no state is shared between calls. j returns the given collector when
 * enabled. When none was given, it builds a BufferedCollector from source, capacity and kind. When
 * disabled, it returns a NoOpCollector.
 */
package app.flow;

import buffer.BufferedCollector;
import app.navigation.ui.ValueCollector;
import noop.NoOpCollector;
import nav.ui.DataSource;
import kotlin.Unit;
import app.support.Continuation;

public final class CapacityProducerLambda extends t9.SuspendLambda implements z9.ThreeArgFunction {
    /**
     * Copied from d's first argument before j runs.
     */
    public boolean enabled;
    /**
     * May be null; j then creates a BufferedCollector in its place.
     */
    public ValueCollector collector;
    /**
     * Kinds 0 to 2 are kept; any other value acts as 3 in both d and j.
     */
    public final int kind;
    public final DataSource source;
    public final int capacity;

    public CapacityProducerLambda(DataSource source, int capacity, Continuation continuation, int kind) {
        super(3, continuation);
        this.kind = kind;
        this.source = source;
        this.capacity = capacity;
    }

    @Override
    public final Object d(Object enabledArg, Object collectorArg, Object continuationArg) {
        // The first argument must be a non-null Boolean, since it is unboxed; the third becomes
        // the continuation of the new instance.
        boolean enabled = (Boolean) enabledArg;
        ValueCollector collector = (ValueCollector) collectorArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (this.kind) {
            case 0: {
                // A new instance per call keeps enabled and collector from one call apart from
                // another call that reuses this lambda.
                CapacityProducerLambda lambda = new CapacityProducerLambda(this.source, this.capacity, continuation, 0);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
            case 1: {
                CapacityProducerLambda lambda = new CapacityProducerLambda(this.source, this.capacity, continuation, 1);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
            case 2: {
                CapacityProducerLambda lambda = new CapacityProducerLambda(this.source, this.capacity, continuation, 2);
                lambda.enabled = enabled;
                lambda.collector = collector;
                return lambda.j(Unit.INSTANCE);
            }
            default: {
                // Any kind other than 0, 1 or 2 is normalized to 3 here; for example kind 7 yields
                // a lambda and a BufferedCollector of kind 3.
                CapacityProducerLambda lambda = new CapacityProducerLambda(this.source, this.capacity, continuation, 3);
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
                // Example: enabled with no collector gives a new BufferedCollector(source,
                // capacity, 0); enabled with a collector returns it unchanged; disabled gives a
                // NoOpCollector and drops any supplied collector.
                if (enabled) {
                    if (collector == null) {
                        collector = new BufferedCollector(this.source, this.capacity, 0);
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
                        collector = new BufferedCollector(this.source, this.capacity, 1);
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
                        collector = new BufferedCollector(this.source, this.capacity, 2);
                    }
                    return collector;
                }
                return new NoOpCollector();
            }
            default: {
                // The default branch covers every kind above 2 and builds kind 3 collectors,
                // matching what d does.
                r9.Results.throwOnFailure(result);
                boolean enabled = this.enabled;
                ValueCollector collector = this.collector;
                if (enabled) {
                    if (collector == null) {
                        collector = new BufferedCollector(this.source, this.capacity, 3);
                    }
                    return collector;
                }
                return new NoOpCollector();
            }
        }
    }
}
