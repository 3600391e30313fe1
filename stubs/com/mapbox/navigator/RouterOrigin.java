// Stands in for the native navigator's router origin.
package com.mapbox.navigator;

public enum RouterOrigin { ONLINE, ONBOARD, CUSTOM }
