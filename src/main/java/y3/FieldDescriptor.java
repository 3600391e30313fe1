package y3;

/** A field descriptor: a the field's name. */
public final class FieldDescriptor {
  public final String a;

  public FieldDescriptor(String name) {
    this.a = name;
  }
}
