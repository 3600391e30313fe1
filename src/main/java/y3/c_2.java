package y3;

/** A field descriptor: a the field's name. */
public final class c_2 {
  public final String a;

  public c_2(String name) {
    this.a = name;
  }
}
