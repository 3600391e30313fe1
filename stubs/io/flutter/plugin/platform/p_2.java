// Stands in for the Flutter engine's platform-views channel handler under an obfuscated name: it
// hands create (e), clearFocus (o), touch (i), setDirection (d) and dispose (s) to the app's
// platform-views delegate; p is its controller.
package io.flutter.plugin.platform;

import platformview.PlatformViewsDelegate;
import platformview.TouchEvent;
import platformview.ViewCreationRequest;

public class p_2 {
  public final Object p;
  private final PlatformViewsDelegate delegate;

  public p_2(r_2 controller, PlatformViewsDelegate delegate) {
    this.p = controller;
    this.delegate = delegate;
  }

  public void e(ViewCreationRequest request) {
    delegate.createView(request);
  }

  public void o(int viewId) {
    delegate.clearFocus(viewId);
  }

  public void i(TouchEvent touch) {
    delegate.onTouch(touch);
  }

  public void d(int viewId, int direction) {
    delegate.setDirection(viewId, direction);
  }

  public void s(int viewId) {
    delegate.dispose(viewId);
  }
}
