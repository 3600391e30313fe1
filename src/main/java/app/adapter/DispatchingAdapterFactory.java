package app.adapter;

import model.BundleAdapter;
import api.response.adapters.ContainerAdapter;
import model.ContainerType;
import model.ItemType;
import model.ObjectAdapter;
import model.RouteRefreshService;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class DispatchingAdapterFactory extends BaseAdapterFactory {

    @Override
    public final TypeAdapter create(Gson gson, TypeToken type) {
        Class<?> raw = type.getRawType();
        if (RouteRefreshService.class.isAssignableFrom(raw)) return new BundleAdapter(gson, 0);
        if (ContainerType.class.isAssignableFrom(raw))       return new ObjectAdapter(gson, 0);
        if (ItemType.class.isAssignableFrom(raw))            return new ContainerAdapter(gson, 0);
        return null;
    }
}
