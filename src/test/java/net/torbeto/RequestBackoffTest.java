/*
 * RequestBackoff is fed HTTP status codes while the test checks canRequest and blockedUntil. 429
 * and 503 add to failureCount and block for a short time, and 500 after many failures blocks for
 * half an hour. 400 blocks for at least a day, while 404 and 200 allow requests again.
 */
package net.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequestBackoffTest {
  @Test
  public void backsOffOnBusyAndServerErrorsAndBlocksADayOnOthers() {
    RequestBackoff backoff = new RequestBackoff();
    assertTrue(backoff.canRequest());

    long before = System.currentTimeMillis();
    backoff.recordStatusCode(429);
    assertFalse(backoff.canRequest());
    // After one 429 the block lasts at least 2 ms and under 2 s.
    assertTrue(backoff.blockedUntil - before >= 2 && backoff.blockedUntil - before < 2000);
    backoff.recordStatusCode(503);
    assertEquals(2, backoff.failureCount);

    backoff.recordStatusCode(404);
    assertTrue(backoff.canRequest());

    before = System.currentTimeMillis();
    backoff.recordStatusCode(400);
    assertFalse(backoff.canRequest());
    assertTrue(backoff.blockedUntil - before >= RequestBackoff.DAY_MILLIS);
    backoff.recordStatusCode(200);
    assertTrue(backoff.canRequest());
  }

  @Test
  public void backoffIsCappedAtHalfAnHour() {
    RequestBackoff backoff = new RequestBackoff();
    // With 30 earlier failures, the block ends within 50 ms after half an hour from the call.
    backoff.failureCount = 30;
    long before = System.currentTimeMillis();
    backoff.recordStatusCode(500);
    assertTrue(backoff.blockedUntil - before <= RequestBackoff.HALF_HOUR_MILLIS + 50);
    assertTrue(backoff.blockedUntil - before >= RequestBackoff.HALF_HOUR_MILLIS);
  }
}
