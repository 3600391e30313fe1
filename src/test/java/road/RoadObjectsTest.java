/*
 * These tests check equality, hashing and toString of road object types and the lookup tables in
 * SwitchMaps. Tunnel objects differ when their id or info differs, and merging areas when their
 * info differs. A junction ignores name, length and flag and differs only by its exit list. The
 * RoadObjectType and FunctionalRoadClass tables each hold one entry per enum constant, indexed by
 * ordinal.
 */
package road;

import static org.junit.Assert.*;

import app.junction.Junction;
import com.mapbox.navigator.RoadObject;
import com.mapbox.navigator.FunctionalRoadClass;
import com.mapbox.navigator.RoadObjectType;
import com.mapbox.navigator.match.openlr.Orientation;
import navigator.switchmap.SwitchMaps;
import java.util.*;
import org.junit.Test;
import road.merge.*;
import tunnel.*;

public class RoadObjectsTest {
  private final RoadObject nativeObject = new RoadObject();

  @Test
  public void roadObjectsCompareTheirInfoAndPrintIt() {
    TunnelRoadObject tunnel = new TunnelRoadObject("t1", new TunnelInfo("Elbe"), 120.0, "Elbe", true, nativeObject);
    assertEquals(tunnel, new TunnelRoadObject("t1", new TunnelInfo("Elbe"), 120.0, "Elbe", true, nativeObject));
    assertNotEquals(tunnel, new TunnelRoadObject("t1", new TunnelInfo("Gotthard"), 120.0, "Elbe", true, nativeObject));
    assertNotEquals(tunnel, new TunnelRoadObject("t2", new TunnelInfo("Elbe"), 120.0, "Elbe", true, nativeObject));
    // toString joins the type's own part to the shared RoadObject part, with objectType printed as
    // a number.
    assertEquals("Tunnel(info=TunnelInfo(name='Elbe')), RoadObject(id='t1', objectType=1, length=120.0, text=Elbe, flag=true)",
        tunnel.toString());

    MergingArea merge = new MergingArea("m", new MergingAreaInfo("FROM_LEFT"), 50.0, null, false, null);
    assertEquals(merge.hashCode(), new MergingArea("m", new MergingAreaInfo("FROM_LEFT"), 50.0, null, false, null).hashCode());
    assertNotEquals(merge, new MergingArea("m", new MergingAreaInfo("FROM_RIGHT"), 50.0, null, false, null));

    ArrayList<String> exits = new ArrayList<>(Arrays.asList("12a", "12b"));
    // The compared junctions get copies of exits, so equality rests on list content rather than
    // identity.
    Junction junction = new Junction("Kreuz Nord", exits, 300.0, null, true, nativeObject);
    assertEquals(junction, new Junction("Other", new ArrayList<>(exits), 1.0, null, false, nativeObject));
    assertNotEquals(junction, new Junction("Kreuz Nord", new ArrayList<>(exits.subList(0, 1)), 300.0, null, true, nativeObject));
    assertEquals("Junction(name='Kreuz Nord', exits=[12a, 12b])", junction.toString());
  }

  @Test
  public void switchMapsNumberTheNativeEnums() {
    int[] types = SwitchMaps.$SwitchMap$com$mapbox$navigator$RoadObjectType;
    assertEquals(RoadObjectType.values().length, types.length);
    // Each entry is the number the table gives a constant's ordinal; these assertions pin three of
    // them.
    assertEquals(13, types[RoadObjectType.MERGING_AREA.ordinal()]);
    assertEquals(2, SwitchMaps.$SwitchMap$com$mapbox$navigator$match$openlr$Orientation[Orientation.NO_ORIENTATION_OR_UNKNOWN.ordinal()]);
    int[] roadClasses = SwitchMaps.$SwitchMap$com$mapbox$navigator$FunctionalRoadClass;
    assertEquals(FunctionalRoadClass.values().length, roadClasses.length);
    assertEquals(8, roadClasses[FunctionalRoadClass.SERVICE_OTHER.ordinal()]);
  }
}
