// Stands in for Firebase Installations, a Google service not rebuilt here: its registrar makes the
// installations component, which holds the container it was made from and an id of its own.
package com.google.firebase.installations

import app.container.DependencyContainer
import java.util.UUID

class FirebaseInstallationsRegistrar {
    class Installations(val container: DependencyContainer) {
        val id: String = UUID.randomUUID().toString()
    }

    companion object {
        @JvmStatic
        fun a(container: DependencyContainer): Any = Installations(container)
    }
}
