// Stand-in for the navigation SDK's drop-in NavigationView: a plain view holding its API (over a
// store), its option states (r, obfuscated name), so that what the app sets can be read back, and its view models (a).
package com.mapbox.navigation.dropin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import navimpl.NavApiImpl;
import navimpl.NavStore;

public class NavigationView extends FrameLayout {
  private final NavigationViewApi api = new NavApiImpl(new NavStore());
  public final Customization r = new Customization();
  private final ViewModelStore viewModels = new ViewModelStore();

  public NavigationView(Context context) {
    super(context);
  }

  public NavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** The view's view models (obfuscated name): a(type) gets or makes the one of that type. */
  public static Models a(NavigationView view) {
    return new Models(new ViewModelProvider(view.viewModels, new ViewModelProvider.NewInstanceFactory()));
  }

  public static final class Models {
    private final ViewModelProvider provider;

    Models(ViewModelProvider provider) {
      this.provider = provider;
    }

    public <T extends ViewModel> T a(Class<T> type) {
      return provider.get(type);
    }
  }

  public NavigationViewApi getApi() {
    return api;
  }

  public static final class Customization {
    public final Options options = new Options();
  }

  public static final class Options {
    public final State mapStyle = new State();
  }

  public static final class State {
    private Object value;

    public void update(Object value) {
      this.value = value;
    }

    public Object getValue() {
      return value;
    }
  }
}
