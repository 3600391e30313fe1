/*
 * Three function objects that each cast their argument to UiState and return part of it:
 * CENTER_SELECTOR and DEFAULT_SELECTOR return navigationState, and TARGET_SELECTOR returns
 * target.a.
 */
package app.flow

import U6.UiState

internal enum class ItemSelector : kotlin.jvm.functions.Function1<Any?, Any?> {
    CENTER_SELECTOR {
        override fun invoke(p: Any?): Any? {
            return (p as UiState).navigationState
        }
    },
    TARGET_SELECTOR {
        override fun invoke(p: Any?): Any? {
            return (p as UiState).target.a
        }
    },
    DEFAULT_SELECTOR {
        override fun invoke(p: Any?): Any? {
            return (p as UiState).navigationState
        }
    }
}
