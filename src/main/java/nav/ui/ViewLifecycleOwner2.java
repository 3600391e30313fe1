/*
 * A LifecycleOwner whose registry starts in CREATED; callers move it through the public registry
 * field, as NavigationViewModel does when it sets DESTROYED.
 */
package nav.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ViewLifecycleOwner2 implements LifecycleOwner
{
    public final LifecycleRegistry registry;

    public ViewLifecycleOwner2()
    {
        LifecycleRegistry r = new LifecycleRegistry(this);

        r.setCurrentState(Lifecycle.State.CREATED);

        registry = r;
    }

    @Override
    public final Lifecycle getLifecycle()
    {
        return registry;
    }
}
