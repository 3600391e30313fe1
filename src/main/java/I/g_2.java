package I;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/** Resource lookups (obfuscated name). */
public final class g_2 {
    private g_2() {}

    public static ColorStateList c(Context context, int id) {
        return AppCompatResources.getColorStateList(context, id);
    }
}
