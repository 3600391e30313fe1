// Stand-in for the navigation SDK's drop-in NavigationView: a plain view holding its API (over a
// store) and its option states (r, obfuscated name), so that what the app sets can be read back.
package com.mapbox.navigation.dropin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import navimpl.NavApiImpl;
import navimpl.NavStore;

public class NavigationView extends FrameLayout {
  private final NavigationViewApi api = new NavApiImpl(new NavStore());
  public final Customization r = new Customization();

  public NavigationView(Context context) {
    super(context);
  }

  public NavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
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
