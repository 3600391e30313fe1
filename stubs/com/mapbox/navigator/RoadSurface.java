// Stand-in for the native navigator's binding (com.mapbox.navigator); no served package has it.
package com.mapbox.navigator;

public enum RoadSurface { PAVED_SMOOTH, PAVED, PAVED_ROUGH, COMPACTED, DIRT, GRAVEL, PATH, IMPASSABLE }
