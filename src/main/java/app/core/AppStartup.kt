/*
 * Uses the application context to do two jobs: it loads emoji metadata on a background thread, and
 * it turns epoch-millisecond times into styled time text. Both constructors keep only the
 * application context, and the Service constructor null-checks the service and its context first.
 * format reads the 24-hour setting from that context on each call.
 */
package app.core

import android.app.Service
import android.content.Context
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.StyleSpan
import app.common.NullGuard
import app.directions.util.LoaderCallback
import app.emoji.MetadataLoader
import app.emoji.NamedThreadFactory
import app.format.ValueMapper
import app.navigation2.NavUtils
import app.tasks.TaskRunnable
import java.util.Calendar
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppStartup : ValueMapper, MetadataLoader {
    @JvmField
    val appContext: Context?

    constructor(context: Context, i: Int) {
        when (i) {
            2 -> {
                this.appContext = context.applicationContext
            }
            else -> {
                val applicationContext: Context = context.applicationContext
                this.appContext = applicationContext
            }
        }
    }

    constructor(service: Service) {
        NullGuard.checkNotNull(service)
        val applicationContext: Context = service.applicationContext
        NullGuard.checkNotNull(applicationContext)
        this.appContext = applicationContext
    }

    override fun load(callback: LoaderCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        // The core size is 0 and the deque is unbounded, so at most one worker thread runs the
        // queued tasks in order. allowCoreThreadTimeOut lets that thread end after 15 idle
        // seconds.
        val threadPoolExecutor = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        // The task gets this loader, the callback and the executor itself.
        threadPoolExecutor.execute(TaskRunnable(this, callback, threadPoolExecutor, 6))
    }

    override fun format(time: Any?): Any {
        // An argument that is not a Number throws ClassCastException here.
        val longValue = (time as Number).toLong()
        val is24HourFormat = DateFormat.is24HourFormat(this.appContext)
        val instance = Calendar.getInstance()
        instance.timeInMillis = longValue
        val formatTime = NavUtils.formatTime(instance, -1, is24HourFormat)
        val spannableString = SpannableString(formatTime)
        val length = formatTime.length
        // Bold everything before the first space.
        var i = 0
        // At the end, i holds the index of the first space, or -1 if there is no space.
        while (true) {
            if (i >= length) {
                i = -1
                break
            } else if (formatTime[i] == ' ') {
                break
            } else {
                i++
            }
        }
        // For example, text "10:45 PM" gives i = 5, so characters 0 to 4 are bolded. Text with no
        // space, or with a leading space, stays plain.
        if (i > 0) {
            spannableString.setSpan(StyleSpan(1), 0, i, 33)
        }

        return spannableString
    }
}
