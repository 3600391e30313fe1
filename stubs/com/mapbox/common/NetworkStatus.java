// Stands in for the Mapbox common SDK's network status: not reachable, or reachable by one of three links.
package com.mapbox.common;

public enum NetworkStatus {
  NOT_REACHABLE,
  REACHABLE_VIA_WIFI,
  REACHABLE_VIA_ETHERNET,
  REACHABLE_VIA_WWAN
}
