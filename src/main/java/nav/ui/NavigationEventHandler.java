/*
 * Receives values from a flow and dispatches on kind: kind 0 treats each value as a
 * NavigationEvent, any other kind as a UiEvent. Both paths first require navigationHandler to be
 * non-null, then test the event's runtime subtype; each matched branch requires owner to be
 * non-null. Every path returns Unit.INSTANCE without suspending.
 */
package nav.ui;

import app.bridge.MultiPurposeHandler;
import app.support.Continuation;
import events.ActivityEvent;
import events.ArrivalEvent;
import events.CancelEvent;
import events.NavigationEvent;
import events.ProgressEvent;
import events.RerouteEvent;
import com.eopeter.fluttermapboxnavigation.activity.NavigationActivity;
import flow.FlowEmitter;
import kotlin.Unit;
import uievents.ClickEvent;
import uievents.ToggleEvent;
import uievents.UiEvent;
import uievents.ViewEvent;

public final class NavigationEventHandler implements FlowEmitter
{
    public final NavigationHandler navigationHandler;

    public final MultiPurposeHandler owner;

    public final int kind;

    public NavigationEventHandler(NavigationHandler navigationHandler, MultiPurposeHandler owner, int kind)
    {
        this.kind = kind;

        this.navigationHandler = navigationHandler;

        this.owner = owner;
    }

    /**
     * Data is cast to the event type for this kind, so a value of the wrong type throws
     * ClassCastException; the continuation is never used.
     */
    @Override
    public final Object emit(Object data, Continuation c)
    {
        Unit u2 = Unit.INSTANCE;

        NavigationHandler nh = navigationHandler;

        MultiPurposeHandler mr = owner;

        // Only kind 0 takes the navigation path; every other value, not just 1, falls to the UI
        // path.
        switch(kind) {
        case 0:

            NavigationEvent event = (NavigationEvent) data;
            // getClass() throws NullPointerException when navigationHandler is null, before any
            // event type is tested.
            nh.getClass();

            // Determine event type
            if (event instanceof ArrivalEvent) {
                // In each branch, getClass() on owner throws if it is null; an event of none of
                // the listed subtypes skips that check.
                mr.getClass();
            } else if (event instanceof RerouteEvent) {
                mr.getClass();
            } else if (event instanceof ProgressEvent) {
                mr.getClass();
            } else if (event instanceof ActivityEvent) {
                mr.getClass();

                int status = NavigationActivity.status;

                // The cast requires the owner's target to be a NavigationActivity, or it throws
                // ClassCastException.
                NavigationActivity na = (NavigationActivity) mr.target;

                // A null target passes the cast above, so this call is what throws for a null
                // target.
                na.getClass();
            } else if (event instanceof CancelEvent) {
                mr.getClass();
            }

            return u2;

        default:

            // Any kind other than 0 must be fed UiEvent values, or the cast throws
            // ClassCastException.
            UiEvent event2 = (UiEvent) data;
            nh.getClass();

            // Determine UI event type
            if (event2 instanceof ViewEvent) {
                mr.getClass();
            } else if (event2 instanceof ToggleEvent) {
                mr.getClass();
            } else if (event2 instanceof ClickEvent) {
                mr.getClass();
            }

            return u2;
        }
    }
}
