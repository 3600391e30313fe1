/*
 * Owns a ViewLifecycleOwner2 that LifecycleBinder attaches on construction and that onCleared
 * moves to DESTROYED, ending with this ViewModel.
 */
package nav.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import binding.LifecycleBinder;

public final class NavigationViewModel extends ViewModel
{
    public final ViewLifecycleOwner2 lifecycleOwner = new ViewLifecycleOwner2();

    public NavigationViewModel() {
        LifecycleBinder.attach(lifecycleOwner);
    }

    @Override
    public final void onCleared()
    {
        lifecycleOwner.registry.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
