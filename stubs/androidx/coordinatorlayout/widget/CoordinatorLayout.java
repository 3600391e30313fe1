// Stands in for androidx's CoordinatorLayout under the field names the code uses: the last window
// insets (B) and whether a status bar background is drawn (C).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;
import viewcompat.InsetsCompat;

public class CoordinatorLayout extends FrameLayout {
  public InsetsCompat B;
  public boolean C;

  public CoordinatorLayout(Context context) {
    super(context);
  }
}
