package B3;

import y3.FieldDescriptor;

/** The field descriptors of a map entry: g its key, h its value. */
public final class f_2 {
  public static final FieldDescriptor g = new FieldDescriptor("key");
  public static final FieldDescriptor h = new FieldDescriptor("value");
}
