package X1

import android.content.Context

/** Provides the context it was given (obfuscated name). */
class c_2(private val context: Context) : () -> Context {
    override fun invoke() = context
}
