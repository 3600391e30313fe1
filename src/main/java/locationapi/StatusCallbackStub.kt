package locationapi

import android.os.Binder
import tasks.TaskCompletion

/** The binder that the location service answers a call's status on; [completion] waits for it. */
class StatusCallbackStub(val kind: Int, val completion: TaskCompletion) : Binder()
