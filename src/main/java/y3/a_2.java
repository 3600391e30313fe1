package y3;

import java.io.IOException;

/** An encoder: writes value through the given encoder context. */
public interface a_2 {
  void a(Object value, Object context) throws IOException;
}
