package collections;

import java.util.AbstractList;

/** A read-only list whose subclasses give getSize() and get(int). */
public abstract class AbstractListBase extends AbstractList<Object> {
  public abstract int getSize();

  @Override
  public final int size() {
    return getSize();
  }
}
