// Stand-in for the native navigator's binding (com.mapbox.navigator); no served package has it.
// The constants of both callers: SwitchMaps' table, then those NavUtils.roadObjectTypeIndex maps.
package com.mapbox.navigator;

public enum RoadObjectType {
    INCIDENT, TOLL_COLLECTION_POINT, BORDER_CROSSING, TUNNEL, RESTRICTED_AREA, SERVICE_AREA, BRIDGE, CUSTOM,
    RAILWAY_CROSSING, IC, JCT, NOTIFICATION, MERGING_AREA,
    DYNAMIC_INFO, TOLL_COLLECTION, CLOSURE, MOUNTED_CAMERA, MARKED_CAMERA, WILDLIFE_WARNING, REGULATORY_DECAL,
    SPEED_BUMP, EMERGENCY_LANE, ACCIDENT
}
