package a2;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/** A styled-attribute array. */
public class StyledAttributes {
    public final TypedArray q;

    public StyledAttributes(TypedArray array) {
        q = array;
    }

    /** The attribute's own colour at index. */
    public ColorStateList getColorStateList(int index) {
        return q.getColorStateList(index);
    }
}
