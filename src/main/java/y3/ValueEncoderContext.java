package y3;

import java.io.IOException;

/** A value encoder context: writes one bare value. */
public interface ValueEncoderContext {
  ValueEncoderContext c(String value) throws IOException;

  ValueEncoderContext d(boolean value) throws IOException;
}
