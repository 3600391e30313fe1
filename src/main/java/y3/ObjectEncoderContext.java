package y3;

import java.io.IOException;

/** An object encoder context: writes named fields. */
public interface ObjectEncoderContext {
  ObjectEncoderContext a(FieldDescriptor field, int value) throws IOException;

  ObjectEncoderContext b(FieldDescriptor field, long value) throws IOException;

  ObjectEncoderContext e(FieldDescriptor field, Object value) throws IOException;
}
