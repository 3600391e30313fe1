// Stand-in for the Play services location listener type (obfuscated name).
package com.google.android.gms.location;

public interface j_2 {}
