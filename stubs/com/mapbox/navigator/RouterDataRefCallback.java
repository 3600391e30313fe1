// Stands in for the native navigator's route response callback.
package com.mapbox.navigator;

import com.mapbox.bindgen.DataRef;
import com.mapbox.bindgen.Expected;

public interface RouterDataRefCallback {
    void run(Expected<RouterError, DataRef> result, RouterOrigin origin);
}
