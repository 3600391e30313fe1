/*
 * Confirms under Robolectric that the package's launch intent resolves to MainActivity. It also
 * checks that, once setup() has created, started and resumed the activity, its Flutter engine was
 * built with that activity as its context.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launcherStartsAndCreatesTheFlutterEngine() {
    Context context = RuntimeEnvironment.getApplication();
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // assertSame requires the activity itself as the engine's context, not the application
    // context.
    assertSame(activity, activity.flutterEngine.getContext());
  }
}
