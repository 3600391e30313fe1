/*
 * Gson factory that chooses a type adapter from the requested type's raw class.
 * RouteRefreshService, ContainerType and ItemType subtypes are tested first, in that order, so a
 * class matching several gets the earliest adapter. Exact matches in VARIANTS then get a
 * ContainerAdapter numbered by list position plus one. Anything else returns null, so Gson asks
 * its next factory.
 */
package app.adapter;

import model.BundleAdapter;
import api.response.adapters.ContainerAdapter;
import model.ContainerType;
import model.ItemType;
import model.ObjectAdapter;
import model.RouteRefreshService;
import geocoding.GeocodingResponse;
import matching.MapMatchingResponse;
import matching.MapMatchingTracepoint;
import matrix.MatrixResponse;
import optimization.OptimizationResponse;
import optimization.OptimizationWaypoint;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class DispatchingAdapterFactory extends BaseAdapterFactory {
    // The models of ContainerAdapter's variants 1 to 6, in order.
    private static final List<Class<?>> VARIANTS = Arrays.asList(GeocodingResponse.class, MapMatchingResponse.class,
        MapMatchingTracepoint.class, MatrixResponse.class, OptimizationResponse.class, OptimizationWaypoint.class);

    @Override
    public final TypeAdapter create(Gson gson, TypeToken type) {
        Class<?> raw = type.getRawType();
        if (RouteRefreshService.class.isAssignableFrom(raw)) return new BundleAdapter(gson, 0);
        if (ContainerType.class.isAssignableFrom(raw))       return new ObjectAdapter(gson, 0);
        if (ItemType.class.isAssignableFrom(raw))            return new ContainerAdapter(gson, 0);
        // Only exact classes match here: MatrixResponse sits at index 3 and gets variant 4, but a
        // subclass of it returns null unless an earlier check matched.
        if (VARIANTS.contains(raw))                          return new ContainerAdapter(gson, VARIANTS.indexOf(raw) + 1);
        return null;
    }
}
