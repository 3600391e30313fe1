package M3

import org.json.JSONException
import org.json.JSONObject

/** A stored messaging token: a the token, with the app version and the time it was saved. */
class StoredToken(@JvmField val a: String, val appVersion: String?, val timestamp: Long) {
    companion object {
        /** The token entry as stored, or null when it cannot be written. */
        @JvmStatic
        fun a(token: String, appVersion: String?, timestampMs: Long): String? = try {
            JSONObject().put("token", token).put("appVersion", appVersion).put("timestamp", timestampMs).toString()
        } catch (e: JSONException) {
            null
        }
    }
}
