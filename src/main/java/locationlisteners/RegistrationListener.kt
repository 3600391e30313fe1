package locationlisteners

import android.os.Binder
import holders.ListenerRegistration
import tasks.TaskCompletion

/** The binder that the location service sends a registered listener's updates to. */
class RegistrationListener(val kind: Int, val registration: ListenerRegistration, val completion: TaskCompletion) :
    Binder()
