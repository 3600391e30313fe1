// Stand-in for the navigation SDK's drop-in view API.
package com.mapbox.navigation.dropin;

public abstract class NavigationViewApi {}
