/*
 * Exercises ListView as a read-only list over two sources: built with 0 it lists a matched regex's
 * groups, and built with 1 it lists another list back to front.
 */
package util.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import regex.TaskRunnable;

public class ListViewTest {
  @Test
  public void regexGroupList() {
    Matcher matcher = Pattern.compile("(\\d+)-(x)?(\\d+)").matcher("12-34");
    matcher.matches();
    ListView groups = new ListView(0, new TaskRunnable(matcher));
    // Group 2, the optional (x), took no part in the match and appears as an empty string.
    assertEquals(Arrays.asList("12-34", "12", "", "34"), new ArrayList<>(groups));
    assertEquals(1, groups.indexOf("12"));
    // Lookup compares by equality with the stored strings, so the number 12 is not found.
    assertEquals(-1, groups.indexOf(12));
    assertFalse(groups.contains(34));
  }

  @Test
  public void reversedListView() {
    ListView reversed = new ListView(1, new ArrayList<>(Arrays.asList("a", "b", "c")));
    assertEquals(Arrays.asList("c", "b", "a"), new ArrayList<>(reversed));
    // Starting at 3, the size, previous() yields the last element of the reversed order.
    ListIterator<?> it = reversed.listIterator(3);
    assertEquals("a", it.previous());
    IndexOutOfBoundsException e = assertThrows(IndexOutOfBoundsException.class, () -> reversed.get(3));
    assertEquals("Element index 3 must be in range [0..2].", e.getMessage());
  }
}
