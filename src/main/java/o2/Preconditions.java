package o2;

import android.text.TextUtils;

/** Argument checks. */
public final class Preconditions {
    private Preconditions() {}

    /** Throws NullPointerException with message when value is null. */
    public static <T> T checkNotNull(String message, T value) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    /** Throws IllegalArgumentException with message when value is null or empty. */
    public static String checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException(message);
        return value;
    }
}
