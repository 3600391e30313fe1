package recyclerkit;

import android.view.View;
import java.util.List;

/** A list item's view and its adapter position. */
public class ViewHolderBase {
  public static final int FLAG_REMOVED = 8;
  public static final int FLAG_IGNORE = 128;

  public final View itemView;
  public int position;
  public int flags;
  public List<Object> payloads;
  public List<Object> unmodifiedPayloads;

  public ViewHolderBase(View itemView, int position) {
    this.itemView = itemView;
    this.position = position;
  }

  public boolean isRemoved() {
    return (flags & FLAG_REMOVED) != 0;
  }

  public boolean shouldIgnore() {
    return (flags & FLAG_IGNORE) != 0;
  }

  public void addFlags(int flags) {
    this.flags |= flags;
  }

  /** This holder keeps no pre-layout position, so both forms move the position alike. */
  public void offsetPosition(int offset, boolean applyToPreLayout) {
    position += offset;
    if (itemView.getLayoutParams() instanceof ItemLayoutParams) {
      ((ItemLayoutParams) itemView.getLayoutParams()).insetsDirty = true;
    }
  }
}
