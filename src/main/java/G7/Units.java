package G7;

import java.util.Locale;

/** Unit helpers. */
public final class Units {
    private Units() {}

    /** 1 (imperial) where road distances are in miles, else 2 (metric). */
    public static int unitType(Locale locale) {
        switch (locale.getCountry()) {
            case "US": case "GB": case "LR": case "MM": return 1;
            default: return 2;
        }
    }
}
