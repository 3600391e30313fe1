package road;

import com.mapbox.navigator.RoadObject;

import java.util.Objects;

/**
 * The common part of the app's road objects (tunnel, junction, merging area): an id, the road
 * object type code, the length or distance, one text and one flag whose meaning each kind gives,
 * and the navigator's own object.
 */
public class BaseRoadObject {
    private final String id;
    private final int objectType;
    private final Double length;
    private final String text;
    private final Boolean flag;
    private final RoadObject nativeRoadObject;

    public BaseRoadObject(String id, int objectType, Double length, String text, Boolean flag,
                          RoadObject nativeRoadObject) {
        this.id = id;
        this.objectType = objectType;
        this.length = length;
        this.text = text;
        this.flag = flag;
        this.nativeRoadObject = nativeRoadObject;
    }

    public RoadObject getNativeRoadObject() { return nativeRoadObject; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BaseRoadObject)) return false;
        BaseRoadObject o = (BaseRoadObject) other;
        return id.equals(o.id) && objectType == o.objectType && Objects.equals(length, o.length)
                && Objects.equals(text, o.text) && Objects.equals(flag, o.flag)
                && Objects.equals(nativeRoadObject, o.nativeRoadObject);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, objectType, length, text, flag, nativeRoadObject);
    }

    @Override
    public String toString() {
        return "RoadObject(id='" + id + "', objectType=" + objectType + ", length=" + length + ", text=" + text
                + ", flag=" + flag + ")";
    }
}
