// Stands in for Play services' current-location request, under the name the code calls:
// priority q, duration r, maximum update age p, granularity o, bypass s, throttle t, work source u.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

public class f_2 implements Parcelable {
  public int q;
  public long r;
  public long p;
  public int o;
  public boolean s;
  public int t;
  public WorkSource u;

  public f_2(int priority, long durationMillis, long maxUpdateAgeMillis, int granularity, int throttle) {
    q = priority;
    r = durationMillis;
    p = maxUpdateAgeMillis;
    o = granularity;
    t = throttle;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(q);
    dest.writeLong(r);
    dest.writeLong(p);
    dest.writeInt(o);
    dest.writeInt(s ? 1 : 0);
    dest.writeInt(t);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
