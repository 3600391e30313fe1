package y3;

import java.io.IOException;

/** An encoder: writes value through the given encoder context. */
public interface Encoder {
  void a(Object value, Object context) throws IOException;
}
