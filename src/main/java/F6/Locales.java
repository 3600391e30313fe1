package F6;

import android.content.Context;

import java.util.Locale;

/** Locale helpers. */
public final class Locales {
    private Locales() {}

    /** The first locale of the context's configuration. */
    public static Locale firstLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
