package K9

import android.os.Handler

/** Work posted to a thread's handler: q the handler. */
class HandlerWork(@JvmField val q: Handler)
