/*
 * Tests MultiCallback, whose integer constructor argument picks what each callback method does.
 * The cases cover route line errors and log lines, location client start and stop logging, metrics
 * send failures, loading stored transport contexts from SQLite, component creation, fixed
 * providers, Gson object constructors and a task result code. Log output is read back by tag
 * through Robolectric's ShadowLog.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import app.components.QualifiedKey;
import app.container.DependencyContainer;
import app.defaults.Defaults;
import app.outcome.Completion;
import app.priority.Priority;
import app.registry.*;
import app.routeline.*;
import transport.TransportContext;
import app.wrappers.Wrapper;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.gson.internal.LinkedTreeMap;
import com.mapbox.api.directions.v5.models.ShieldSprites;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.EventsServiceError;
import com.mapbox.common.location.LocationError;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
  /**
   * Returns only the message text of each entry logged under the tag, in logging order.
   */
  private static List<String> logs(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
  }

  @Test
  public void routeLineErrorsShieldSpritesAndArrowWarning() {
    // Selector 8 ignores its argument and returns an error Expected holding a DefaultError.
    Expected<?, ?> error = (Expected<?, ?>) new MultiCallback(8).invoke("ignored");
    assertTrue(error.isError());
    assertTrue(error.getError() instanceof DefaultError);
    // Selector 9 logs the error message with a [MbxRouteLineView] prefix and returns Completion;
    // run with null logs the arrow warning instead.
    assertSame(Completion.INSTANCE, new MultiCallback(9).invoke(new ErrorInfo("no route")));
    new MultiCallback(9).run((Object) null);
    assertEquals(List.of("[MbxRouteLineView] no route",
        "[MapboxRouteArrowView] An arrow must have at least 2 points."), logs("nav-sdk"));
    // Selector 13 parses UTF-8 JSON bytes into ShieldSprites.
    Object sprites = new MultiCallback(13).invoke("{\"sprites\":[]}".getBytes(StandardCharsets.UTF_8));
    assertEquals(ShieldSprites.fromJson("{\"sprites\":[]}"), sprites);
  }

  @Test
  public void locationClientStartAndStopCallbacksAndTelemetryFailure() {
    LocationError failure = new LocationError("denied", "no permission");
    new MultiCallback(28).run(failure);
    new MultiCallback(3).run(failure);
    // A null error logs nothing, so only the start and stop failures appear.
    new MultiCallback(28).run((LocationError) null);
    assertEquals(List.of("Failed to start: " + failure, "Failed to stop: " + failure), logs("LiveTrackingClient"));
    // For selector 3, invoke returns null.
    assertNull(new MultiCallback(3).invoke(failure));
    // A null EventsServiceError logs nothing, and a non-null one is logged through its toString.
    new MultiCallback(0).run((EventsServiceError) null);
    new MultiCallback(0).run(new EventsServiceError("offline"));
    assertEquals(List.of("[MapboxMetricsReporter] Failed to send Turnstile event: EventsServiceError(message=offline)"),
        logs("nav-sdk"));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void storedTransportContextsLoadFromSqlite() {
    // A null path gives an in-memory database that lasts only for this test.
    SQLiteDatabase db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
    db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)");
    // Only contexts with at least one event are expected to load: context 3 has none, which leaves
    // 2 contexts.
    db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'AQI='), (2, 'flg', 0, NULL), (3, 'idle', 1, NULL)");
    db.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)");
    // The list order is not relied on, so the test sorts it by backend name before checking.
    List<TransportContext> contexts = (List<TransportContext>) new MultiCallback(0).apply(db);
    contexts.sort((a, b) -> a.backendName.compareTo(b.backendName));
    assertEquals(2, contexts.size());
    // cct, stored with priority 2, loads as HIGHEST, and its extras text becomes the bytes {1, 2};
    // flg's null extras stays null.
    assertEquals(Priority.HIGHEST, contexts.get(0).priority);
    assertArrayEquals(new byte[] {1, 2}, contexts.get(0).extras);
    assertNull(contexts.get(1).extras);
  }

  @Test
  public void componentsCreatedAndProvided() {
    Set<Tag> tags = Collections.singleton(new Tag("lib"));
    // The container returns the tag set for the Tag key and an empty set for any other key.
    DependencyContainer container = key -> key.equals(QualifiedKey.of(Tag.class)) ? tags : Collections.emptySet();
    Object installations = new MultiCallback(0).create(container);
    assertSame(container, ((FirebaseInstallationsRegistrar.Installations) installations).getContainer());
    // Selectors 4 and 5 build components from the same container; both receive the tag set, and
    // they share one factory instance.
    Component first = (Component) new MultiCallback(4).create(container);
    Component second = (Component) new MultiCallback(5).create(container);
    assertSame(tags, first.tags);
    assertSame(first.factory, second.factory);
    // Selector 1 returns Defaults.INSTANCE directly, while selector 2 returns it inside a Wrapper.
    assertSame(Defaults.INSTANCE, new MultiCallback(1).get());
    assertSame(Defaults.INSTANCE, ((Wrapper) new MultiCallback(2).get()).value);
  }

  @Test
  public void gsonObjectConstructorsAndTaskResultCode() {
    Class<?>[] expected = {TreeSet.class, LinkedHashSet.class, ArrayDeque.class, ArrayList.class,
        ConcurrentSkipListMap.class, ConcurrentHashMap.class, TreeMap.class, LinkedHashMap.class};
    // Selectors 18 to 25 each construct an instance of a fixed collection class, in the order of
    // expected.
    for (int state = 18; state <= 25; state++) {
      assertEquals(expected[state - 18], new MultiCallback(state).construct().getClass());
    }
    // Selector 0 constructs a LinkedTreeMap.
    assertEquals(LinkedTreeMap.class, new MultiCallback(0).construct().getClass());
    // For the same successful task, selector 3 gives 403 and selector 4 gives -1.
    assertEquals(403, new MultiCallback(3).onTaskResult(Tasks.forResult("done")));
    assertEquals(-1, new MultiCallback(4).onTaskResult(Tasks.forResult("done")));
  }
}
