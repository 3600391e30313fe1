// Stands in for Firebase's common registrar: a value made safe for a user-agent entry.
package com.google.firebase

object FirebaseCommonRegistrar {
    @JvmStatic
    fun a(value: String): String = value.replace(' ', '_').replace('/', '_')
}
