// Stand-in for the native navigator's binding (com.mapbox.navigator); no served package has it.
// The constants of both callers: SwitchMaps' table, then NONE, which RouteLambda reads.
package com.mapbox.navigator.match.openlr;

public enum SideOfRoad { BOTH, LEFT, RIGHT, ON_ROAD_OR_UNKNOWN, NONE }
