package data.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

public class JsonWrapperTest {
  @Test
  public void serializesAndReadsBack() throws Exception {
    JsonWrapper wrapper = new JsonWrapper(JsonParser.parseString("{\"a\":[1,2,{\"b\":\"c\"}],\"d\":null}"));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(wrapper);
    }
    Object back;
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      back = in.readObject();
    }
    assertNotSame(wrapper, back);
    assertEquals(wrapper, back);
    assertEquals(wrapper.hashCode(), back.hashCode());
  }
}
