package a;

import android.view.View;
import android.view.ViewGroup;

/** View margins. */
public final class Margins {
    private Margins() {}

    /** Sets each of the view's left, top, right and bottom margins whose mask bit (1, 2, 4, 8) is clear. */
    public static void setMargins(View view, Integer left, Integer top, Integer right, Integer bottom, int mask) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins((mask & 1) == 0 ? left : params.leftMargin, (mask & 2) == 0 ? top : params.topMargin,
                (mask & 4) == 0 ? right : params.rightMargin, (mask & 8) == 0 ? bottom : params.bottomMargin);
        view.setLayoutParams(params);
    }
}
