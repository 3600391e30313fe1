package B3;

import y3.FieldDescriptor;

/** The field descriptors of a map entry: g its key, h its value. */
public final class MapEntryFields {
  public static final FieldDescriptor g = new FieldDescriptor("key");
  public static final FieldDescriptor h = new FieldDescriptor("value");
}
