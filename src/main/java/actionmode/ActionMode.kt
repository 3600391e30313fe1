package actionmode

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.view.SupportActionModeWrapper
import menuwrap.ActionMenu

/** AppCompat's action mode, which a framework ActionMode.Callback is served through. */
typealias SupportActionMode = androidx.appcompat.view.ActionMode

/** The support action mode's callback, in the form that VoiceFetchComponent implements. */
interface ActionModeCallback {
    fun onCreateActionMode(mode: SupportActionMode, menu: ActionMenu): Boolean
    fun onPrepareActionMode(mode: SupportActionMode, menu: ActionMenu): Boolean
    fun onActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean
    fun onDestroyActionMode(mode: SupportActionMode)
}

/** A framework ActionMode over a support one; mode is the wrapped mode. */
class ActionModeWrapper(context: Context, @JvmField val mode: SupportActionMode) : SupportActionModeWrapper(context, mode)
