// Stand-in for the navigation SDK's drop-in view API.
package com.mapbox.navigation.dropin;

import java.util.List;

public abstract class NavigationViewApi {
  /** Shows these routes. */
  public abstract void setRoutes(List<?> routes);
}
