package geocoding;

import java.util.List;

/** A forward or reverse geocoding answer: the query and the places found. */
public final class GeocodingResponse {
    public final String type;
    public final String attribution;
    public final List<String> query;
    public final List<GeocodingFeature> features;

    public GeocodingResponse(String type, String attribution, List<String> query, List<GeocodingFeature> features) {
        this.type = type;
        this.attribution = attribution;
        this.query = query;
        this.features = features;
    }
}
