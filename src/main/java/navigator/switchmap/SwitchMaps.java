/*
 * Builds lookup tables once, when the class is first initialized, that turn the ordinal of
 * constants from several navigator enums into small case numbers starting at 1. Each table is
 * indexed by ordinal(), so code that switches on an enum can branch on a dense int instead of on
 * the constant itself. Constants that are not listed keep the default int value 0, which matches
 * no numbered case. The tables are plain public arrays, filled in the static block and not changed
 * afterwards by the code here.
 */
package navigator.switchmap;

import com.mapbox.navigator.ElectronicHorizonResultType;
import com.mapbox.navigator.FunctionalRoadClass;
import com.mapbox.navigator.RoadObjectProvider;
import com.mapbox.navigator.RoadObjectType;
import com.mapbox.navigator.RoadSurface;
import com.mapbox.navigator.match.openlr.Orientation;
import com.mapbox.navigator.match.openlr.SideOfRoad;

public abstract class SwitchMaps {
    /**
     * Indexed by RoadObjectType.ordinal(): for example, TUNNEL reads 4 and MERGING_AREA reads 13,
     * whatever their positions in the enum.
     */
    public static final int[] $SwitchMap$com$mapbox$navigator$RoadObjectType;
    public static final int[] $SwitchMap$com$mapbox$navigator$match$openlr$SideOfRoad;
    public static final int[] $SwitchMap$com$mapbox$navigator$match$openlr$Orientation;
    public static final int[] $SwitchMap$com$mapbox$navigator$RoadObjectProvider;
    public static final int[] $SwitchMap$com$mapbox$navigator$FunctionalRoadClass;

    static {
        // Sizing by values().length gives every constant a slot, so indexing with any ordinal
        // stays in bounds even if the enum gains constants; any new constant would read 0.
        int[] roadObjectTypes = new int[RoadObjectType.values().length];
        roadObjectTypes[RoadObjectType.INCIDENT.ordinal()] = 1;
        roadObjectTypes[RoadObjectType.TOLL_COLLECTION_POINT.ordinal()] = 2;
        roadObjectTypes[RoadObjectType.BORDER_CROSSING.ordinal()] = 3;
        roadObjectTypes[RoadObjectType.TUNNEL.ordinal()] = 4;
        roadObjectTypes[RoadObjectType.RESTRICTED_AREA.ordinal()] = 5;
        roadObjectTypes[RoadObjectType.SERVICE_AREA.ordinal()] = 6;
        roadObjectTypes[RoadObjectType.BRIDGE.ordinal()] = 7;
        roadObjectTypes[RoadObjectType.CUSTOM.ordinal()] = 8;
        roadObjectTypes[RoadObjectType.RAILWAY_CROSSING.ordinal()] = 9;
        roadObjectTypes[RoadObjectType.IC.ordinal()] = 10;
        roadObjectTypes[RoadObjectType.JCT.ordinal()] = 11;
        roadObjectTypes[RoadObjectType.NOTIFICATION.ordinal()] = 12;
        roadObjectTypes[RoadObjectType.MERGING_AREA.ordinal()] = 13;
        $SwitchMap$com$mapbox$navigator$RoadObjectType = roadObjectTypes;
        // Side-of-road codes run from 1 to 4, with BOTH first and ON_ROAD_OR_UNKNOWN last.
        int[] sidesOfRoad = new int[SideOfRoad.values().length];
        sidesOfRoad[SideOfRoad.BOTH.ordinal()] = 1;
        sidesOfRoad[SideOfRoad.LEFT.ordinal()] = 2;
        sidesOfRoad[SideOfRoad.RIGHT.ordinal()] = 3;
        sidesOfRoad[SideOfRoad.ON_ROAD_OR_UNKNOWN.ordinal()] = 4;
        $SwitchMap$com$mapbox$navigator$match$openlr$SideOfRoad = sidesOfRoad;
        // The order differs from the side-of-road table: here the unknown case is 2, not last.
        int[] orientations = new int[Orientation.values().length];
        orientations[Orientation.BOTH.ordinal()] = 1;
        orientations[Orientation.NO_ORIENTATION_OR_UNKNOWN.ordinal()] = 2;
        orientations[Orientation.WITH_LINE_DIRECTION.ordinal()] = 3;
        orientations[Orientation.AGAINST_LINE_DIRECTION.ordinal()] = 4;
        $SwitchMap$com$mapbox$navigator$match$openlr$Orientation = orientations;
        // There are only two provider codes, so any provider constant other than MAPBOX or CUSTOM
        // reads 0.
        int[] providers = new int[RoadObjectProvider.values().length];
        providers[RoadObjectProvider.MAPBOX.ordinal()] = 1;
        providers[RoadObjectProvider.CUSTOM.ordinal()] = 2;
        $SwitchMap$com$mapbox$navigator$RoadObjectProvider = providers;
        // The result type and road surface tables are built but not kept.
        int[] roadClasses = new int[FunctionalRoadClass.values().length];
        roadClasses[FunctionalRoadClass.MOTORWAY.ordinal()] = 1;
        roadClasses[FunctionalRoadClass.TRUNK.ordinal()] = 2;
        roadClasses[FunctionalRoadClass.PRIMARY.ordinal()] = 3;
        roadClasses[FunctionalRoadClass.SECONDARY.ordinal()] = 4;
        roadClasses[FunctionalRoadClass.TERTIARY.ordinal()] = 5;
        roadClasses[FunctionalRoadClass.UNCLASSIFIED.ordinal()] = 6;
        roadClasses[FunctionalRoadClass.RESIDENTIAL.ordinal()] = 7;
        roadClasses[FunctionalRoadClass.SERVICE_OTHER.ordinal()] = 8;
        int[] resultTypes = new int[ElectronicHorizonResultType.values().length];
        resultTypes[ElectronicHorizonResultType.INITIAL.ordinal()] = 1;
        resultTypes[ElectronicHorizonResultType.UPDATE.ordinal()] = 2;
        $SwitchMap$com$mapbox$navigator$FunctionalRoadClass = roadClasses;
        int[] surfaces = new int[RoadSurface.values().length];
        surfaces[RoadSurface.PAVED_SMOOTH.ordinal()] = 1;
        surfaces[RoadSurface.PAVED.ordinal()] = 2;
        surfaces[RoadSurface.PAVED_ROUGH.ordinal()] = 3;
        surfaces[RoadSurface.COMPACTED.ordinal()] = 4;
        surfaces[RoadSurface.DIRT.ordinal()] = 5;
        surfaces[RoadSurface.GRAVEL.ordinal()] = 6;
        surfaces[RoadSurface.PATH.ordinal()] = 7;
        surfaces[RoadSurface.IMPASSABLE.ordinal()] = 8;
    }
}
