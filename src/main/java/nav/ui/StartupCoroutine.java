/*
 * Starts the navigation screen's background work in the CoroutineScope it is invoked with. When
 * run, it launches nine child coroutines in that scope, each given the same navigationHandler and
 * owner, then collects the flows of two registries in navigationHandler.states: routeProgress
 * through ProgressCoroutine and voiceInstruction through RouteRefreshCoroutine. The body returns
 * right after starting them, so the launched work continues in the scope.
 */
package nav.ui;

import app.bridge.MultiPurposeHandler;
import app.support.Continuation;
import app.support.SupportUtils;
import J9.Jobs;
import kotlinx.coroutines.CoroutineScope;
import flow.FlowFactory;
import flow.FlowWrapper;
import flow.MutableFlow;
import functions.CoroutineFunction;
import kotlin.Unit;
import registry.Registry;
import suspending.CoroutineImpl;

public final class StartupCoroutine extends CoroutineImpl implements CoroutineFunction
{
    public Object data;

    public final NavigationHandler navigationHandler;

    public final MultiPurposeHandler owner;

    public StartupCoroutine(NavigationHandler navigationHandler, MultiPurposeHandler owner, Continuation c)
    {
        super(2,c);

        this.navigationHandler = navigationHandler;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o, Object o1)
    {
        // The first argument must be a CoroutineScope; a fresh copy bound to it runs
        // synchronously.
        StartupCoroutine so5 = (StartupCoroutine) create((CoroutineScope)o,(Continuation)o1);

        Unit u = Unit.INSTANCE;

        so5.invokeSuspend(u);

        return u;
    }

    @Override
    public final Continuation create(Object data, Continuation c)
    {
        StartupCoroutine so5b = new StartupCoroutine(navigationHandler,owner,c);

        so5b.data = data;

        return so5b;
    }

    @Override
    public final Object invokeSuspend(Object res)
    {
        CoroutineScope cs = (CoroutineScope) data;

        // Comes first so a failed resume result is rethrown before any child is launched.
        SupportUtils.throwIfFailure(res);

        NavigationHandler nh = navigationHandler;
        MultiPurposeHandler mr = owner;

        // Each child gets a null continuation because Jobs.launch starts it rather than this body
        // resuming it; every launch passes the same arguments apart from the coroutine.
        Jobs.launch(cs,null,new LocationCoroutine(nh,mr,null),3);

        Jobs.launch(cs,null,new ThemeCoroutine(nh,mr,null),3);
        Jobs.launch(cs,null,new MergeFlow(nh,mr,null),3);
        Jobs.launch(cs,null,new VoiceCoroutine(nh,mr,null),3);
        Jobs.launch(cs,null,new GuidanceCoroutine(nh,mr,null),3);
        Jobs.launch(cs,null,new ZipFlow(nh,mr,null),3);

        Jobs.launch(cs,null,new LayoutCoroutine(nh,mr,null),3);
        Jobs.launch(cs,null,new AlertsCoroutine(nh,mr,null),3);
        Jobs.launch(cs,null,new FeedbackCoroutine(nh,mr,null),3);

        {
            Registry r2 = navigationHandler.states.routeProgress;

            ProgressCoroutine pc6 = new ProgressCoroutine(mr,null);

            MutableFlow mf = r2.flow;

            // The wrapper pairs the registry's flow with its handler coroutine, and collectIn
            // starts collecting it in cs.
            FlowWrapper fw3 = new FlowWrapper(mf,pc6,2);

            FlowFactory.collectIn(fw3,cs);
        }

        {
            Registry r2 = navigationHandler.states.voiceInstruction;

            RouteRefreshCoroutine rr7 = new RouteRefreshCoroutine(mr,null);

            MutableFlow mf = r2.flow;

            FlowWrapper fw3 = new FlowWrapper(mf,rr7,2);

            FlowFactory.collectIn(fw3,cs);
        }

        return Unit.INSTANCE;
    }
}
