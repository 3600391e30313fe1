// Stand-in for the native navigator's binding (com.mapbox.navigator); no served package has it.
// The constants of both callers: SwitchMaps' table, then those RouteLambda reads.
package com.mapbox.navigator.match.openlr;

public enum Orientation { BOTH, NO_ORIENTATION_OR_UNKNOWN, WITH_LINE_DIRECTION, AGAINST_LINE_DIRECTION, NO_ORIENTATION, ALONG_LINE, AGAINST_LINE }
