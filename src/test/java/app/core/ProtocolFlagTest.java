package app.core;

import static org.junit.Assert.*;

import android.graphics.RectF;
import channel.ChannelCall;
import app.components.ComponentDefinition;
import app.map.route.DispatchTask;
import com.google.firebase.components.ComponentRegistrar;
import java.util.*;
import shared.SharedBuilder;
import app.http.HttpProtocol;
import app.main.R;
import engine.ReplyResult;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ProtocolFlagTest {
  private static final String[] NAMES = {"Y2.j", "Y2.k", "Y2.Z", "Y2.w", "Y2.C", "q3.a", "F3.a", "b3.a",
      "U3.a", "Y2.m0", "L3.g", "h3.b", "L3.d", "Y2.a", "X3.a"};

  @After
  public void clearFlags() {
    for (String name : NAMES) System.clearProperty("measurement." + name);
  }

  @Test
  public void eachIndexReadsItsMeasurementFlag() {
    assertEquals(false, ProtocolFlag.FLAG_14.get());
    String[] values = {"10", "text", "12", "13", "true", "true", "true", "17", "true", "19", "true", "true",
        "true", "23", "true"};
    for (int i = 0; i < NAMES.length; i++) System.setProperty("measurement." + NAMES[i], values[i]);
    Object[] expected = {10L, "text", 12L, 13, true, true, true, 17, true, 19, true, true, true, 23L, true};
    for (int i = 0; i < expected.length; i++) assertEquals("index " + i, expected[i], new ProtocolFlag(i).get());
    assertEquals(true, new ProtocolFlag(29).get());
  }

  @Test
  public void methodCallsAreAnsweredWithSuccess() {
    List<Object> answers = new ArrayList<>();
    ReplyResult result = new ReplyResult(answer -> { answers.add(answer); return kotlin.Unit.INSTANCE; });
    ProtocolFlag.FLAG_0.onMethodCall(new ChannelCall("anything", null), result);
    assertEquals(Collections.singletonList(Collections.singletonList(null)), answers);
  }

  @Test
  public void namedComponentsAreRebuiltWithATracedFactory() {
    ComponentDefinition named = new ComponentDefinition("lib", Set.of("api"), Set.of(), 1, 0,
        container -> "made from " + container.get(String.class), Set.of());
    ComponentDefinition unnamed = new ComponentDefinition(null, Set.of(), Set.of(), 0, 0, container -> "x", Set.of());
    ComponentRegistrar registrar = () -> Arrays.asList(named, unnamed);
    List<ComponentDefinition> wrapped = ProtocolFlag.FLAG_0.wrapComponents(registrar);
    assertSame(unnamed, wrapped.get(1));
    ComponentDefinition rebuilt = wrapped.get(0);
    assertEquals("lib", rebuilt.getName());
    assertEquals(Set.of("api"), rebuilt.getProvidedInterfaces());
    assertTrue(rebuilt.getFactory() instanceof DispatchTask);
    assertEquals("made from app", rebuilt.getFactory().create(new SharedBuilder(Map.of(String.class, "app"))));
  }

  @Test
  public void protocolsDropHttp10AndEncodeLengthPrefixed() throws Exception {
    List<HttpProtocol> protocols = Arrays.asList(HttpProtocol.HTTP_1_0, HttpProtocol.HTTP_2, HttpProtocol.HTTP_1_1);
    assertEquals(Arrays.asList("h2", "http/1.1"), ProtocolFlag.filterProtocols(protocols));
    assertArrayEquals("\u0002h2\u0008http/1.1".getBytes("UTF-8"), ProtocolFlag.encodeProtocols(protocols));
    assertEquals(0, ProtocolFlag.encodeProtocols(Collections.singletonList(HttpProtocol.HTTP_1_0)).length);
  }

  @Test
  public void pathsFromStringsAndFiles() {
    assertEquals("/a/b/d", ProtocolFlag.toPath("/a/./b//c/../d", true).toString());
    assertEquals("/a/b/c/../d", ProtocolFlag.toPath("/a/./b//c/../d", false).toString());
    assertEquals("../b", ProtocolFlag.toPath("../a/../b", true).toString());
    assertEquals("x/y", ProtocolFlag.fileToPath(new File("x\\y/")).toString());
  }

  @Test
  public void calendarItemStyleIsReadFromItsStyle() {
    assertEquals(24, ProtocolFlag.createFromStyle(RuntimeEnvironment.getApplication(), R.style.CalendarItemDay).index);
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> ProtocolFlag.createFromStyle(RuntimeEnvironment.getApplication(), 0));
    assertEquals("Cannot create a CalendarItemStyle with a styleResId of 0", e.getMessage());
  }

  @Test
  public void linePathAndVmCheck() {
    RectF bounds = new RectF();
    ProtocolFlag.createLinePath(1f, 8f, 5f, 2f).computeBounds(bounds, true);
    assertEquals(new RectF(1f, 2f, 5f, 8f), bounds);
  }
}
