/*
 * Starts MainActivity through Robolectric's full setup and prints whether it is finishing, its
 * Flutter engine and the NavigationPlugin registered with that engine. Nothing is asserted, so the
 * test fails only if startup throws.
 */
package app.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (see README): brings the launcher activity up under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("MainActivity started (finishing: " + activity.isFinishing() + "), Flutter engine: " + activity.flutterEngine
        + ", navigation plugin: " + activity.flutterEngine.getPlugins().get(app.plugin.NavigationPlugin.class));
  }
}
