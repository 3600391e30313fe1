/*
 * Runs AppStartup under Robolectric and checks two behaviours. First, loading emoji metadata
 * reports to the callback from one named background thread. Second, formatting a time of day
 * yields a spannable whose part before the first space is bold in 12-hour mode, while 24-hour mode
 * has no span. The format helper sets the clock preference and a fixed 14:05 instant before each
 * call, so both modes format the same moment.
 */
package app.core;

import static org.junit.Assert.*;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import androidx.emoji2.text.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {
  @Test
  public void emojiMetadataLoadsOnOneBackgroundThreadThatTheCallbackHearsFrom() throws Exception {
    CountDownLatch heard = new CountDownLatch(1);
    // Slot 0 takes the callback's thread name and slot 1 either "loaded" or the failure message,
    // so one array comparison checks both.
    String[] outcome = new String[2];
    new AppStartup(RuntimeEnvironment.getApplication(), 0).load(new EmojiCompat.MetadataRepoLoaderCallback() {
      @Override
      public void onLoaded(MetadataRepo repo) {
        outcome[0] = Thread.currentThread().getName();
        outcome[1] = "loaded";
        heard.countDown();
      }

      @Override
      public void onFailed(Throwable throwable) {
        outcome[0] = Thread.currentThread().getName();
        outcome[1] = throwable.getMessage();
        heard.countDown();
      }
    });
    // Waiting at most ten seconds makes a callback that never fires fail the test instead of
    // hanging it.
    assertTrue(heard.await(10, TimeUnit.SECONDS));
    // The expected outcome is the failure callback with the font-provider message, heard on the
    // EmojiCompatInitializer thread rather than the test thread.
    assertArrayEquals(new String[] {"EmojiCompatInitializer", "EmojiCompat font provider not available on this device."}, outcome);
  }

  private static SpannableString format(boolean twentyFourHours) {
    // The 12/24-hour preference is set before formatting, so each call sees the mode it asks for;
    // hour 14, minute 5 give "2:05 pm" or "14:05".
    ShadowSettings.set24HourTimeFormat(twentyFourHours);
    Calendar time = Calendar.getInstance();
    time.set(2024, 0, 2, 14, 5);
    return (SpannableString) new AppStartup(RuntimeEnvironment.getApplication(), 2).format(time.getTimeInMillis());
  }

  @Test
  public void timeOfDayHasThePartBeforeTheFirstSpaceInBold() {
    Locale.setDefault(Locale.US);
    SpannableString twelve = format(false);
    assertEquals("2:05 pm", twelve.toString());
    StyleSpan[] spans = twelve.getSpans(0, twelve.length(), StyleSpan.class);
    assertEquals(android.graphics.Typeface.BOLD, spans[0].getStyle());
    // The span ends at 4, the first space in "2:05 pm", so only "2:05" is bold.
    assertEquals(4, twelve.getSpanEnd(spans[0]));
    SpannableString twentyFour = format(true);
    assertEquals("14:05", twentyFour.toString());
    // "14:05" has no space, and no bold span is added at all.
    assertEquals(0, twentyFour.getSpans(0, twentyFour.length(), StyleSpan.class).length);
  }
}
