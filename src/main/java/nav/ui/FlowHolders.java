/*
 * Groups the navigation UI's state as public final fields, each built at construction: plain
 * MutableFlow values from FlowFactory.stateOf and FlowBlock wrappers. Every flow starts at null
 * except theme, which starts at EmptyItems.DEFAULT. Each FlowBlock except speedState wraps a fresh
 * flow that no other field of this class refers to, so that flow is reachable only through its
 * wrapper.
 */
package nav.ui;

import collections.EmptyItems;
import flow.FlowBlock;
import flow.FlowFactory;
import flow.MutableFlow;

/**
 * FlowHolders holds mutable state flows and read-only wrappers around them.
 */

public final class FlowHolders
{
    public final MutableFlow locationFlow = FlowFactory.stateOf(null);
    public final MutableFlow routeFlow = FlowFactory.stateOf(null);
    public final MutableFlow progressFlow = FlowFactory.stateOf(null);

    // Wrapped states (each wraps its own flow)
    public final FlowBlock locationState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock routeState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock progressState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock guidanceState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock alertsState = new FlowBlock(FlowFactory.stateOf(null));

    public final MutableFlow navigationVisibility = FlowFactory.stateOf(null);
    public final MutableFlow voiceInstruction = FlowFactory.stateOf(null);
    /**
     * The only flow with a non-null start value, so readers of theme never see null before the
     * first update.
     */
    public final MutableFlow theme = FlowFactory.stateOf(EmptyItems.DEFAULT);
    public final MutableFlow layout = FlowFactory.stateOf(null);
    public final MutableFlow camera = FlowFactory.stateOf(null);

    public final FlowBlock voiceState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock bannerState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock feedbackState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock recenterState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock lanesState = new FlowBlock(FlowFactory.stateOf(null));

    public final MutableFlow navigationArrival = FlowFactory.stateOf(null);
    public final MutableFlow nightTheme = FlowFactory.stateOf(null);
    public final MutableFlow railwayCrossing = FlowFactory.stateOf(null);

    public final FlowBlock destinationState = new FlowBlock(FlowFactory.stateOf(null));
    public final FlowBlock waypointState = new FlowBlock(FlowFactory.stateOf(null));

    public final MutableFlow currentSpeed = FlowFactory.stateOf(null);
    /**
     * Unlike the other wrappers, speedState wraps the currentSpeed field itself, so a value set
     * through currentSpeed is what speedState carries.
     */
    public final FlowBlock speedState = new FlowBlock(currentSpeed);

    public final MutableFlow mapStyle = FlowFactory.stateOf(null);
    public final MutableFlow zoom = FlowFactory.stateOf(null);

    /**
     * Empty because the field initializers, run in declaration order, create every flow and
     * wrapper.
     */
    public FlowHolders()
    {
    }
}
