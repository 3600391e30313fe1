// Stands in for the Flutter engine's accessibility bridge, under the member names the code calls:
// it sends accessibility events for the semantics nodes of the root view a.
package io.flutter.view;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public class i_2 {
  public final View a;

  public i_2(View rootView) {
    a = rootView;
  }

  /** An event of the given type from the given node. */
  public AccessibilityEvent e(int virtualViewId, int eventType) {
    AccessibilityEvent event = new AccessibilityEvent(eventType);
    event.setPackageName(a.getContext().getPackageName());
    event.setSource(a, virtualViewId);
    return event;
  }

  /** Sends the event through the root view's parent. */
  public void i(AccessibilityEvent event) {
    ViewParent parent = a.getParent();
    if (parent != null) {
      parent.requestSendAccessibilityEvent(a, event);
    }
  }

  public void h(int virtualViewId, int eventType) {
    i(e(virtualViewId, eventType));
  }
}
