/*
 * The test runs an ObjectPool of capacity 2 through its main cases. acquire on an empty pool gives
 * null, releasing the same object twice throws, and a full pool refuses with false. Items come
 * back last in, first out, each freed slot is reset to null, and a capacity of 0 is rejected.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import pooled.PooledItem;

public class ObjectPoolTest {
  @Test
  public void acquiresReleasesAndRefusesDoubleRelease() {
    ObjectPool pool = new ObjectPool(2);
    assertNull(pool.acquire());
    Object first = new Object();
    PooledItem second = new PooledItem() {};
    assertTrue(pool.tryRelease(first));
    // Releasing an object that is already pooled throws IllegalStateException instead of returning
    // false.
    assertThrows(IllegalStateException.class, () -> pool.tryRelease(first));
    pool.release(second);
    assertFalse(pool.tryRelease(new Object()));
    assertSame(second, pool.acquire());
    assertSame(first, pool.acquire());
    // After both acquires the slot is nulled, so the pool holds no reference to an item it has
    // handed out.
    assertNull(pool.items[0]);
    assertEquals(0, pool.size);
    assertThrows(IllegalArgumentException.class, () -> new ObjectPool(0));
  }
}
