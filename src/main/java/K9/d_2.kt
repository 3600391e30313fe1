package K9

import android.os.Handler

/** Work posted to a thread's handler (obfuscated name): q the handler. */
class d_2(@JvmField val q: Handler)
