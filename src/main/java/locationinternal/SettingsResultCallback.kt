package locationinternal

import locationclient.StatusCallback
import tasklisteners.CompletionSource

/** The binder the location service answers a settings check on; its status completes [source]. */
class SettingsResultCallback(val kind: Int, source: CompletionSource) : StatusCallback(null, source)
