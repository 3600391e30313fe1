/*
 * Walks a list forward and backward from a start position without changing it. Every mutating call
 * throws UnsupportedOperationException.
 */
package collections;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** A read-only list iterator over a list, starting at the given index. */
public class ListIter implements ListIterator<Object> {
  private final List<?> list;
  private int index;

  public ListIter(List<?> list, int index) {
    // The start may equal the size, which places the cursor after the last element; a start
    // outside 0..size throws.
    if (index < 0 || index > list.size()) {
      throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.size());
    }
    this.list = list;
    this.index = index;
  }

  @Override public boolean hasNext() { return index < list.size(); }
  @Override public boolean hasPrevious() { return index > 0; }
  @Override public int nextIndex() { return index; }
  @Override public int previousIndex() { return index - 1; }

  @Override
  public Object next() {
    if (!hasNext()) throw new NoSuchElementException();
    // next reads at index and then advances, while previous moves back and then reads, so next
    // followed by previous returns the same element.
    return list.get(index++);
  }

  @Override
  public Object previous() {
    if (!hasPrevious()) throw new NoSuchElementException();
    return list.get(--index);
  }

  @Override public void remove() { throw new UnsupportedOperationException("read-only"); }
  @Override public void set(Object o) { throw new UnsupportedOperationException("read-only"); }
  @Override public void add(Object o) { throw new UnsupportedOperationException("read-only"); }
}
