// Stands in for Play services' location request builder, under the name the code calls. a()
// builds the library's LocationRequest from the fields its public builder takes.
package com.google.android.gms.location;

import android.os.WorkSource;

public class m_2 {
  private final int priority;
  private final long interval;
  private long minInterval;
  private long maxUpdateAge;
  private int granularity;
  public long e;
  public int k;
  public boolean h;
  public boolean l;
  public WorkSource m;

  public m_2(int priority, long intervalMillis) {
    this.priority = priority;
    this.interval = intervalMillis;
  }

  public void d(long minUpdateIntervalMillis) {
    minInterval = minUpdateIntervalMillis;
  }

  public void b(long maxUpdateAgeMillis) {
    maxUpdateAge = maxUpdateAgeMillis;
  }

  public void c(int granularity) {
    this.granularity = granularity;
  }

  public LocationRequest a() {
    return new LocationRequest.Builder(priority, interval)
        .setMinUpdateIntervalMillis(minInterval)
        .setDurationMillis(e)
        .setMaxUpdateAgeMillis(maxUpdateAge)
        .setGranularity(granularity)
        .setWaitForAccurateLocation(h)
        .build();
  }
}
