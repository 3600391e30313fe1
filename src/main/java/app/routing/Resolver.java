/*
 * Declares a single abstract operation that turns a list into an Expected result.
 */
package app.routing;

import com.mapbox.bindgen.Expected;

import java.util.List;

public abstract class Resolver {
    public abstract Expected resolve(List list);
}
