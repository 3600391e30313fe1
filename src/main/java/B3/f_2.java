package B3;

import y3.c_2;

/** The field descriptors of a map entry: g its key, h its value. */
public final class f_2 {
  public static final c_2 g = new c_2("key");
  public static final c_2 h = new c_2("value");
}
