package recyclerkit;

import android.graphics.Rect;
import android.view.ViewGroup;

/** A list child's layout parameters: its holder and the insets its decorations add. */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
  public final Rect decorInsets = new Rect();
  public boolean insetsDirty = true;
  public ViewHolderBase viewHolder;

  public ItemLayoutParams(int width, int height) {
    super(width, height);
  }
}
