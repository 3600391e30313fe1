// Stands in for the native navigator's route refresh response callback.
package com.mapbox.navigator;

import com.mapbox.bindgen.DataRef;
import com.mapbox.bindgen.Expected;

import java.util.HashMap;

public interface RouterRefreshCallback {
    void run(Expected<RouterError, DataRef> result, RouterOrigin origin, HashMap<String, String> requestData);
}
