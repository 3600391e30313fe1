// Stands in for androidx's CoordinatorLayout under the field names the code uses: the last window
// insets (B) and whether a status bar background is drawn (C), and its child Behavior.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.view.WindowInsetsCompat;
import viewcompat.InsetsCompat;

public class CoordinatorLayout extends FrameLayout {
  public InsetsCompat B;
  public boolean C;

  public CoordinatorLayout(Context context) {
    super(context);
  }

  public abstract static class Behavior<V extends View> {
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout parent, V child, WindowInsetsCompat insets) {
      return insets;
    }
  }
}
