/*
 * A callback interface that receives a location object and, separately, an integer value together
 * with a PositionEvent.
 */
package app.media;

import events.PositionEvent;

public interface PositionListener {

    void onLocation(com.mapbox.common.location.a_2 location);

    void onUpdate(int value, PositionEvent positionEvent);
}
