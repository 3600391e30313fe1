/*
 * JsonWrapper is round-tripped through Java serialization. The object read back is a new instance
 * that is equal to the original and has the same hash. This holds for nested arrays, objects and
 * null, and for a string longer than 65,535 bytes.
 */
package data.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

public class JsonWrapperTest {
  /**
   * The output stream is closed, and so flushed, before its bytes are read back.
   */
  private static Object readBack(JsonWrapper wrapper) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(wrapper);
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      return in.readObject();
    }
  }

  @Test
  public void serializesAndReadsBack() throws Exception {
    JsonWrapper wrapper = new JsonWrapper(JsonParser.parseString("{\"a\":[1,2,{\"b\":\"c\"}],\"d\":null}"));
    Object back = readBack(wrapper);
    assertNotSame(wrapper, back);
    assertEquals(wrapper, back);
    assertEquals(wrapper.hashCode(), back.hashCode());
  }

  @Test
  public void jsonOverSixtyFourKilobytesReadsBack() throws Exception {
    // 70,000 characters are more than writeUTF can hold in one string, which has a limit of 65,535
    // bytes.
    JsonWrapper wrapper = new JsonWrapper(new JsonPrimitive("x".repeat(70_000)));
    assertEquals(wrapper, readBack(wrapper));
  }
}
