// Stands in for the directions SDK's voice instruction model (see DirectionsJsonObject).
package com.mapbox.api.directions.v5.models;

import com.google.gson.JsonObject;

public class VoiceInstructions extends DirectionsJsonObject {
    VoiceInstructions(JsonObject json) { super(json); }

    public static VoiceInstructions fromJson(String json) { return fromJson(json, VoiceInstructions.class); }

    public String announcement() { return string("announcement"); }

    public String ssmlAnnouncement() { return string("ssmlAnnouncement"); }
}
