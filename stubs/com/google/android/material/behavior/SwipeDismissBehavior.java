// Stands in for Material's SwipeDismissBehavior under the names the code uses: r (can the view be
// swiped away) and d (the swipe direction: 0 start to end, 1 end to start, 2 any).
package com.google.android.material.behavior;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
  public int d = 2;

  public boolean r(View view) {
    return true;
  }
}
