// Stand-in for the native navigator's binding (com.mapbox.navigator); no served package has it.
package com.mapbox.navigator;

public enum ElectronicHorizonResultType { INITIAL, UPDATE }
