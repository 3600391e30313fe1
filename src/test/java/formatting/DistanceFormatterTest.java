/*
 * DistanceFormatter has two paths. format rounds to a given number of decimal places and uses the
 * locale's separators. formatRounded gives whole numbers on a multiple of an increment.
 */
package formatting;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;

public class DistanceFormatterTest {
  private final DistanceFormatter formatter = DistanceFormatter.INSTANCE;

  @Test
  public void formatsForLocaleAndRoundsToIncrement() {
    FormattingData german = formatter.format(1234.567, 1, "kilometers", UnitType.METRIC, Locale.GERMANY);
    assertEquals("1.234,6", german.getDistanceAsString());
    assertEquals("kilometers", german.getTurfDistanceUnit());
    // German uses a dot for thousands and a comma for decimals, and US English the reverse.
    assertEquals("1,234.57", formatter.format(1234.567, 2, "miles", UnitType.IMPERIAL, Locale.US).getDistanceAsString());

    FormattingData rounded = formatter.formatRounded(1249, 50, UnitType.IMPERIAL, "yards");
    // 1249 with an increment of 50 comes out as 1200, not 1250.
    assertEquals("1200", rounded.getDistanceAsString());
    assertEquals(1200.0, rounded.getDistance(), 0);
  }

  @Test
  public void roundingRules() {
    // Worked cases: 7 by 10 is raised to 10, a negative value gives 0, and an increment of 0
    // truncates 17.9 to 17.
    assertEquals("10", formatter.formatRounded(7, 10, UnitType.METRIC, "meters").getDistanceAsString());
    assertEquals("0", formatter.formatRounded(-5, 10, UnitType.METRIC, "meters").getDistanceAsString());
    assertEquals("17", formatter.formatRounded(17.9, 0, UnitType.METRIC, "meters").getDistanceAsString());
    // 1.25 at one decimal gives 1.2, not 1.3.
    assertEquals("1.2", formatter.format(1.25, 1, "miles", UnitType.IMPERIAL, Locale.US).getDistanceAsString());
  }
}
