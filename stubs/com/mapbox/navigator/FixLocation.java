// Stands in for the native navigator's location fix.
package com.mapbox.navigator;

public class FixLocation {
    public double latitude;
    public double longitude;
    /** Milliseconds since the epoch. */
    public long time;
    public String provider;
    public Float speed;
    public Float bearing;
    public Float accuracyHorizontal;
}
