/*
 * Checks two behaviours of OperationHolder through anonymous subclasses. One is whether a view's
 * visibility and alpha agree with a final-state code. The other is that finishing an operation
 * fails until the host has a worker, and afterwards completes that worker.
 */
package app.core;

import static org.junit.Assert.*;

import android.view.View;
import androidx.fragment.app.g0_2;
import org.robolectric.*;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RobolectricTestRunner.class)
public class OperationHolderTest {
  /**
   * A null visibility leaves the view null, which covers the case where the operation has no view.
   */
  private static boolean matches(int finalState, Integer visibility, float alpha) {
    View view = null;
    if (visibility != null) {
      view = new View(RuntimeEnvironment.getApplication());
      view.setVisibility(visibility);
      view.setAlpha(alpha);
    }
    return new OperationHolder(new g0_2(finalState, view)) {}.matchesVisibility();
  }

  @Test
  public void visibilityMatchesTheFinalStateForEachViewState() {
    // Without a view only state 0 matches. With a visible view, state 2 matches at alpha 1 but not
    // at 0, and state 3 the reverse. State 4 matches a gone view.
    assertEquals(true, matches(0, null, 1f));
    assertEquals(false, matches(2, null, 1f));
    assertEquals(true, matches(2, View.VISIBLE, 1f));
    assertEquals(false, matches(3, View.VISIBLE, 1f));
    assertEquals(false, matches(2, View.VISIBLE, 0f));
    assertEquals(true, matches(3, View.VISIBLE, 0f));
    assertEquals(true, matches(4, View.GONE, 1f));
  }

  @Test
  public void finishingCompletesTheWorkerOnceItIsSet() {
    ServiceHost host = new ServiceHost();
    OperationHolder holder = new OperationHolder(host) {};
    // Finishing requires the host's worker to be assigned first; without it an
    // IllegalStateException is thrown.
    assertThrows(IllegalStateException.class, holder::finishOperation);
    host.worker = new ServiceWorker();
    holder.finishOperation();
    assertTrue(host.worker.isComplete());
  }
}
