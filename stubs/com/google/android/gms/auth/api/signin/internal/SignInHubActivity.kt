// Stands in for Google sign-in's hub activity: r and s hold the result code and data it returns.
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.content.Intent

open class SignInHubActivity : Activity() {
    @JvmField
    var r = 0
    @JvmField
    var s: Intent? = null
}
