/*
 * Combines three arguments into one value chosen by kind. Kind 0 picks a field of a state-values
 * holder from the display mode and navigation state. Kind 1 packs the arguments into a Triple, and
 * any other kind pairs an id with an item. Nothing in the body suspends.
 */
package app.flow

import app.navigation.state.NavigationState

internal object SuspendTransform {

    suspend fun transform(kind: Int, p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val state = p1 as NavigationState
                val mode = p2 as W6.DisplayMode
                val activeData = p3 as I7.StateValues
                // Any mode other than W6.StateMode.a returns g whatever the state. Otherwise each of the
                // five states picks its own field.
                return if (mode != W6.StateMode.a) {
                    activeData.g
                } else when (state) {
                    NavigationState.FreeDrive -> {
                        activeData.b
                    }
                    NavigationState.DestinationPreview -> {
                        activeData.c
                    }
                    NavigationState.RoutePreview -> {
                        activeData.d
                    }
                    NavigationState.ActiveGuidance -> {
                        activeData.e
                    }
                    NavigationState.Arrival -> {
                        activeData.f
                    }
                }
            }
            1 -> {
                // The arguments are kept as given, nulls included.
                return Triple(p1, p2, p3)
            }
            else -> {
                val existing = p1 as String?
                val new = p2 as String?
                val item = p3 as v8.IdItem
                // The existing id wins and new is used only when existing is null; for example,
                // (null, "x") gives "x", and two nulls give a null id.
                val id = if (existing == null) new else existing
                return Pair(id, item)
            }
        }
    }
}
