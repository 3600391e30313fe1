// Stands in for AndroidX RecyclerView, under the member names the code calls (the served library
// has other names, so it stays off the class path): A is told of item changes, s holds the
// children, p the cached holders, s0 the layout state; v0 and w0 mark offset and updated items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import recyclerkit.ItemLayoutParams;
import recyclerkit.ViewHolderBase;

public class RecyclerView extends ViewGroup {
  public ItemsObserver A = new ItemsObserver();
  public final ChildHelper s = new ChildHelper();
  public final Recycler p = new Recycler();
  public final State s0 = new State();
  public boolean v0;
  public boolean w0;

  public RecyclerView(Context context) {
    super(context);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {}

  /** The holder of a child view, kept in its layout parameters. */
  public static ViewHolderBase I(View child) {
    ViewGroup.LayoutParams params = child.getLayoutParams();
    return params instanceof ItemLayoutParams ? ((ItemLayoutParams) params).viewHolder : null;
  }

  /** Told of item changes; the stand-in lays nothing out, so it does nothing with them. */
  public static class ItemsObserver {
    public void onItemsAdded(int positionStart, int itemCount) {}

    public void onItemsRemoved(int positionStart, int itemCount) {}

    public void onItemsUpdated(int positionStart, int itemCount) {}

    public void onItemsMoved(int from, int to) {}
  }

  /** All attached children; hiddenViews are those being animated out. */
  public class ChildHelper {
    public final ArrayList<View> hiddenViews = new ArrayList<>();

    public int getChildCount() {
      return RecyclerView.this.getChildCount();
    }

    public View getChildAt(int index) {
      return RecyclerView.this.getChildAt(index);
    }
  }

  /** Detached holders kept for reuse. */
  public static class Recycler {
    public final ArrayList<ViewHolderBase> cachedViews = new ArrayList<>();

    public void recycleCachedViewAt(int index) {
      cachedViews.remove(index);
    }
  }

  public static class State {
    public boolean structureChanged;
  }
}
