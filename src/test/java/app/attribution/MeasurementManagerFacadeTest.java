/*
 * Checks that MeasurementManagerFacade turns each call on a measurement service into a future. The
 * future completes with the service's return value, or fails with the exception the service
 * throws. A stub Service records each call it receives, so the test can check their order and
 * arguments.
 */
package app.attribution;

import static org.junit.Assert.*;

import android.net.Uri;
import android.view.InputEvent;
import java.util.*;
import java.util.concurrent.*;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementManagerFacadeTest {
  /**
   * The stub overrides suspending methods but returns at once without suspending, so each future
   * can complete right away.
   */
  static final class Service extends z0.MeasurementManager {
    final List<String> calls = new ArrayList<>();

    @Override
    public Object c(Continuation<? super Object> continuation) {
      return 1;
    }

    @Override
    public Object e(Uri uri, InputEvent event, Continuation<? super Object> continuation) {
      calls.add("source " + uri);
      return Unit.INSTANCE;
    }

    @Override
    public Object i(Uri uri, Continuation<? super Object> continuation) {
      // Uri.parse("t") has no host, so the trigger call throws before anything is recorded and the
      // calls list keeps only two entries.
      if (uri.getHost() == null) throw new IllegalStateException("no host");
      calls.add("trigger " + uri);
      return Unit.INSTANCE;
    }
  }

  @Test
  public void futuresCompleteWithTheServiceAnswers() throws Exception {
    Service service = new Service();
    MeasurementManagerFacade facade = new MeasurementManagerFacade(service);
    assertEquals(1, facade.getMeasurementApiStatus().get(5, TimeUnit.SECONDS));
    assertEquals(Unit.INSTANCE, facade.registerSource(Uri.parse("https://a.test/s"), null).get(5, TimeUnit.SECONDS));
    assertEquals(Unit.INSTANCE, facade.registerTrigger(Uri.parse("https://a.test/t")).get(5, TimeUnit.SECONDS));
    assertEquals(List.of("source https://a.test/s", "trigger https://a.test/t"), service.calls);
    try {
      // The failure surfaces from get as an ExecutionException wrapping the service's
      // IllegalStateException.
      facade.registerTrigger(Uri.parse("t")).get(5, TimeUnit.SECONDS);
      throw new AssertionError("no failure");
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof IllegalStateException);
    }
  }
}
