// Stands in for a Play services helper compiled in under this obfuscated name: rounding.
package com.google.android.gms.internal.auth;

public final class h_2 {
    private h_2() {}

    /** value rounded to the nearest whole number. */
    public static double r(double value) {
        return Math.rint(value);
    }
}
