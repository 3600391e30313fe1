/*
 * A two-argument coroutine body that, when invoked with a ScopeReceiver and a continuation, builds
 * a fresh copy holding that receiver and runs it at once; StartupCoroutine pairs it with the
 * voiceInstruction registry's flow.
 */
package nav.ui;

import app.bridge.MultiPurposeHandler;
import app.support.Continuation;
import app.support.SupportUtils;
import functions.CoroutineFunction;
import kotlin.Unit;
import receivers.ScopeReceiver;
import suspending.CoroutineImpl;

public final class RouteRefreshCoroutine extends CoroutineImpl implements CoroutineFunction
{
    public Object data;

    public final MultiPurposeHandler owner;

    public RouteRefreshCoroutine(MultiPurposeHandler owner, Continuation c)
    {
        super(2,c);

        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o, Object o1)
    {
        // create builds a new instance per call, so each invocation gets its own data field.
        RouteRefreshCoroutine rr4 = (RouteRefreshCoroutine) create((ScopeReceiver)o,(Continuation)o1);

        Unit u = Unit.INSTANCE;

        rr4.invokeSuspend(u);

        return u;
    }

    @Override
    public final Continuation create(Object data, Continuation c)
    {
        RouteRefreshCoroutine rr4b = new RouteRefreshCoroutine(owner,c);

        rr4b.data = data;

        return rr4b;
    }

    @Override
    public final Object invokeSuspend(Object res)
    {
        ScopeReceiver sr = (ScopeReceiver) data;

        // Rethrows when res holds a failure; otherwise the body finishes with Unit without
        // suspending.
        SupportUtils.throwIfFailure(res);

        return Unit.INSTANCE;
    }
}
