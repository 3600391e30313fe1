/*
 * Maps ResourceLoadStatus ordinals to case numbers once, when the class is initialized: AVAILABLE
 * 1, UNAUTHORIZED 2, NOT_FOUND 3.
 */
package app.media;

import com.mapbox.common.ResourceLoadStatus;

public abstract class ResourceStatusSwitchMap {
    public static final int[] $SwitchMap$com$mapbox$common$ResourceLoadStatus;

    static {
        // Any other status keeps 0 in this table.
        int[] statuses = new int[ResourceLoadStatus.values().length];
        statuses[ResourceLoadStatus.AVAILABLE.ordinal()] = 1;
        statuses[ResourceLoadStatus.UNAUTHORIZED.ordinal()] = 2;
        statuses[ResourceLoadStatus.NOT_FOUND.ordinal()] = 3;
        $SwitchMap$com$mapbox$common$ResourceLoadStatus = statuses;
    }
}
