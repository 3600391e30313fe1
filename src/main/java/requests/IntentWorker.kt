package requests

import android.content.Intent

/** Runs messaging intents; finished ones are counted off. */
class IntentWorker {
    val running = ArrayList<Intent>()

    fun finishTask(intent: Intent) {
        running.remove(intent)
    }
}
