/*
 * Holds one place from a geocoding answer as public fields that Gson fills from JSON.
 */
package geocoding;

import com.google.gson.annotations.SerializedName;

/** A place found by geocoding. */
public final class GeocodingFeature {
    public String id;
    public String text;
    @SerializedName("place_name")
    public String placeName;
    public double[] center;
}
