// Stands in for the fragment library's special-effects operation, an obfuscated name it lacks.
package androidx.fragment.app;

import android.view.View;

/** An operation that moves a fragment's view to the final state a. */
public class g0_2 {
  public final int a;
  public final Target c = new Target();

  public g0_2(int finalState, View view) {
    this.a = finalState;
    this.c.T_3 = view;
  }

  /** The fragment the operation works on; T_3 is its view, null when it has none. */
  public static final class Target {
    public View T_3;
  }
}
