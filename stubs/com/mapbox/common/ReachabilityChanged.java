// Stands in for the Mapbox common SDK's reachability listener: told each new network status.
package com.mapbox.common;

public interface ReachabilityChanged {
  void run(NetworkStatus status);
}
