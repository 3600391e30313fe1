// Stands in for the Mapbox common SDK's result callback: told whether an operation succeeded.
package com.mapbox.common;

public interface ResultCallback {
  void run(boolean success);
}
