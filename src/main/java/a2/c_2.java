package a2;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/** A styled-attribute array (obfuscated name). */
public class c_2 {
    public final TypedArray q;

    public c_2(TypedArray array) {
        q = array;
    }

    /** The attribute's own colour at index. */
    public ColorStateList B(int index) {
        return q.getColorStateList(index);
    }
}
