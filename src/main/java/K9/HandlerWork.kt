package K9

import android.os.Handler

/** Work posted to a thread's handler. */
class HandlerWork(@JvmField val handler: Handler)
