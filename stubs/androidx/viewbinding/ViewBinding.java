// Stands in for view binding's ViewBinding (the library is not served): a layout's bound views.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
