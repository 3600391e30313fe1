package X1

import android.content.Context

/** Provides the context it was given. */
class ContextProvider(private val context: Context) : () -> Context {
    override fun invoke() = context
}
