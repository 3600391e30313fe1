/*
 * NavigationViewModel exposes a lifecycle owner that is in the CREATED state and listed in
 * LifecycleBinder.owners while the model lives. Clearing the store moves the owner to DESTROYED
 * and removes it from that set.
 */
package nav.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import binding.LifecycleBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationViewModelTest {
    @Test
    fun ownerIsBoundWhileTheModelLivesAndDestroyedWhenCleared() {
        val store = ViewModelStore()
        val model = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[NavigationViewModel::class.java]
        val owner = model.lifecycleOwner
        assertEquals(Lifecycle.State.CREATED, owner.lifecycle.currentState)
        assertTrue(owner in LifecycleBinder.owners)

        // ViewModelStore.clear calls onCleared on each model it holds.
        store.clear()
        assertEquals(Lifecycle.State.DESTROYED, owner.lifecycle.currentState)
        assertFalse(owner in LifecycleBinder.owners)
    }
}
