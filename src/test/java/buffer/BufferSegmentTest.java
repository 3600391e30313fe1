/*
 * BufferSegment is a node in a circular doubly linked list that holds a byte array marked by pos
 * and limit. push links a segment after the current one. pop unlinks it and returns the next
 * segment, or null when the segment was alone. sharedCopy marks the source shared and reuses its
 * array. writeTo moves bytes into a sink and shifts the sink's data to the front when its tail
 * lacks room.
 */
package buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BufferSegmentTest {
  /**
   * A lone segment whose next and prev point to itself forms a ring of one.
   */
  private static BufferSegment ring() {
    BufferSegment head = new BufferSegment();
    head.setNext(head);
    head.setPrev(head);
    return head;
  }

  @Test
  public void pushPopShareAndWrite() {
    BufferSegment head = ring();
    BufferSegment second = new BufferSegment();
    head.push(second);
    assertSame(second, head.getNext());
    assertSame(head, second.getNext());
    assertSame(head, second.pop());
    assertSame(head, head.getNext());
    assertNull(head.pop());

    BufferSegment source = new BufferSegment();
    source.getData()[0] = 7;
    source.getData()[1] = 8;
    source.setLimit(2);
    BufferSegment copy = source.sharedCopy();
    assertTrue(source.getShared());
    assertSame(source.getData(), copy.getData());

    BufferSegment sink = new BufferSegment();
    source.writeTo(sink, 2);
    assertEquals(2, sink.getLimit());
    assertEquals(2, source.getPos());
    assertEquals(8, sink.getData()[1]);
  }

  @Test
  public void writeCompactsOrRefuses() {
    BufferSegment sink = new BufferSegment();
    sink.setPos(8000);
    sink.setLimit(8100);
    sink.getData()[8000] = 5;
    BufferSegment source = new BufferSegment();
    source.setLimit(200);
    // The sink's 100 bytes sit at 8000 to 8100 and 200 more do not fit after them, so writeTo
    // moves them to 0 and appends, giving limit 300.
    source.writeTo(sink, 200);
    assertEquals(0, sink.getPos());
    assertEquals(300, sink.getLimit());
    assertEquals(5, sink.getData()[0]);

    BufferSegment full = new BufferSegment();
    full.setLimit(8100);
    // Writing is refused when the sink lacks room even after compacting, or when its data is
    // shared and cannot be moved. Writing into a shared copy throws IllegalStateException instead.
    assertThrows(IllegalArgumentException.class, () -> source.writeTo(full, 200));
    BufferSegment shared = new BufferSegment();
    shared.setPos(8000);
    shared.setLimit(8100);
    shared.sharedCopy();
    assertThrows(IllegalArgumentException.class, () -> source.writeTo(shared, 200));
    assertThrows(IllegalStateException.class, () -> source.writeTo(source.sharedCopy(), 1));
  }
}
