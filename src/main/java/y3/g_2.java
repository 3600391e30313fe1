package y3;

import java.io.IOException;

/** A value encoder context: writes one bare value. */
public interface g_2 {
  g_2 c(String value) throws IOException;

  g_2 d(boolean value) throws IOException;
}
