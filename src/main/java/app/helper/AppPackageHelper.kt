/*
 * Wraps an optional Android Context and uses it to build an AppComponent's provider graph, look up
 * package and application info, format a seconds value as styled day, hour and minute text, and
 * decide whether the calling app is an instant app. Several methods dereference context with !!,
 * so it must be set before they are called. It can be set through the two-argument constructor or
 * by assigning the field.
 */
package app.helper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Binder
import android.os.Process
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import assembly.CombinedProvider
import composite.CompositeProvider
import config.ProviderBundle
import dataholder.EvDynamicDataHolder
import factories.TypedProvider
import formatting.ValueFormatter
import group.ProviderGroup
import info.InfoManager
import platform.SdkCheck
import results.MethodResultSink
import results.ProviderAdapter
import root.RootFactory
import spans.SpanText
import wiring.ContextDerivedProvider
import java.util.concurrent.TimeUnit

    class AppPackageHelper : ValueFormatter {
        @JvmField
        var context: Context? = null

        constructor(context: Context, flag: Boolean) {
            this.context = context
        }

        constructor()

        fun createComponent(): AppComponent {
            // Fails fast with an IllegalStateException naming the Context class when no context is
            // set, before any provider is built.
            val appContext = context ?: throw IllegalStateException("${Context::class.java.canonicalName} must be set")
            val component = AppComponent()
            component.defaultProvider = X1.Providers.a(DefaultProviderHolder.instance)
            val contextProvider = X1.ContextProvider(appContext)
            component.contextProvider = contextProvider
            // ContextDerivedProvider wraps the same contextProvider twice. The argument 0 instance
            // here goes to the data holder, and the argument 1 instance below is stored as
            // contextEntryProvider and feeds the result sink.
            val firstContextEntry = ContextDerivedProvider(contextProvider, 0)
            component.dataHolderProvider = X1.Providers.a(EvDynamicDataHolder(21, contextProvider, firstContextEntry))
            val storedContextProvider = component.contextProvider
            component.contextEntryProvider = ContextDerivedProvider(storedContextProvider, 1)
            val adapterProvider = X1.Providers.a(ProviderAdapter(9, storedContextProvider))
            val contextEntryProvider = component.contextEntryProvider
            // The result sink takes the entry provider and the adapter, so both must be created
            // before this line.
            val resultSinkProvider = X1.Providers.a(MethodResultSink(10, contextEntryProvider, adapterProvider, false))
            component.resultSinkProvider = resultSinkProvider
            val typedProvider = TypedProvider(21)
            val sharedContextProvider = component.contextProvider
            val combinedProvider = CombinedProvider(sharedContextProvider, resultSinkProvider, typedProvider, 0)
            val defaultProvider = component.defaultProvider
            val dataHolderProvider = component.dataHolderProvider
            // The one resultSinkProvider instance fills two CompositeProvider slots. Below, it
            // also fills three bundle fields and two group fields, so all of them share one sink.
            val compositeProvider = CompositeProvider(defaultProvider, dataHolderProvider, combinedProvider, resultSinkProvider, resultSinkProvider, 4)
            val bundle = ProviderBundle(0)
            bundle.contextProvider = sharedContextProvider
            bundle.dataHolderProvider = dataHolderProvider
            bundle.resultSinkProvider = resultSinkProvider
            bundle.combinedProvider = combinedProvider
            bundle.defaultProvider = defaultProvider
            bundle.secondResultSinkProvider = resultSinkProvider
            bundle.thirdResultSinkProvider = resultSinkProvider
            val group = ProviderGroup()
            group.defaultProvider = defaultProvider
            group.resultSinkProvider = resultSinkProvider
            group.combinedProvider = combinedProvider
            group.secondResultSinkProvider = resultSinkProvider
            // The root provider comes last because RootFactory takes the composite, the filled
            // bundle and the group.
            component.rootProvider = X1.Providers.a(RootFactory(compositeProvider, bundle, group, 21))

            return component
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getApplicationInfo(flags: Int, packageStr: String): ApplicationInfo {
            return context!!
                .packageManager
                .getApplicationInfo(packageStr, flags)
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageInfo(flags: Int, packageStr: String): PackageInfo {
            return context!!
                .packageManager
                .getPackageInfo(packageStr, flags)
        }

        override fun format(value: Any?): Any {
            // A null or non-Number value throws at this cast. Fractional seconds are dropped by
            // toLong and negative totals are clamped to zero.
            val doubleValue = (value as Number).toDouble()
            val appContext = context!!
            var totalSeconds = doubleValue.toLong()
            if (totalSeconds < 0L) {
                totalSeconds = 0L
            }

            val unit = TimeUnit.SECONDS
            // Takes whole days, then whole hours of the remainder. For example, 93784 s gives 1
            // day with 7384 s left, then 2 hours with 184 s left.
            var days = unit.toDays(totalSeconds)
            val afterDays = totalSeconds - TimeUnit.DAYS.toSeconds(days)
            val wholeHours = unit.toHours(afterDays)
            val afterHours = afterDays - TimeUnit.HOURS.toSeconds(wholeHours)
            // rounded to the nearest minute
            val roundedMinutes = unit.toMinutes(TimeUnit.MINUTES.toSeconds(1L) / 2 + afterHours)

            // Adding half a minute before truncating rounds the minutes. For example, 184 s
            // becomes 214 s, which is 3 minutes, while 3570 s becomes 60 minutes and carries into
            // a new hour here.
            val hoursAndMinutes = if (roundedMinutes == 60L) {
                Pair(wholeHours + 1L, 0L)
            } else {
                Pair(wholeHours, roundedMinutes)
            }
            var totalHours = hoursAndMinutes.first
            // A rounded 24th hour carries into the days.
            if (totalHours == 24L) { days++; totalHours = 0L }
            val totalMinutes = hoursAndMinutes.second

            val list = ArrayList<SpanText>()
            // Labels come from a context built on a copy of the app configuration, so the app's
            // own Configuration object is left unchanged.
            val configuration = Configuration(appContext.resources.configuration)
            configuration.setLocale(null)
            val resources = appContext.createConfigurationContext(configuration).resources

            // Each nonzero unit adds a bold number followed by its label padded with spaces. Zero
            // units are left out entirely.
            if (days != 0L) {
                val label = String.format(" %s ", resources.getQuantityString(2131689472, days.toInt()))
                list.add(SpanText(StyleSpan(Typeface.BOLD), days.toString()))
                list.add(SpanText(RelativeSizeSpan(1.0f), label))
            }

            if (totalHours != 0L) {
                val label = String.format(" %s ", resources.getString(2131820682))
                list.add(SpanText(StyleSpan(Typeface.BOLD), totalHours.toString()))
                list.add(SpanText(RelativeSizeSpan(1.0f), label))
            }

            if (totalMinutes != 0L) {
                val label = String.format(" %s ", resources.getString(2131820686))
                list.add(SpanText(StyleSpan(Typeface.BOLD), totalMinutes.toString()))
                list.add(SpanText(RelativeSizeSpan(1.0f), label))
            }

            // When every unit rounds to zero, as for anything under 30 s, the text shows "< 1"
            // with the minute label instead of being empty.
            if (days == 0L && totalHours == 0L && totalMinutes == 0L) {
                val label = String.format(" %s ", resources.getString(2131820686))
                list.add(SpanText(RelativeSizeSpan(1.0f), "< "))
                list.add(SpanText(StyleSpan(Typeface.BOLD), "1"))
                list.add(SpanText(RelativeSizeSpan(1.0f), label))
            }

            val ssb = SpannableStringBuilder()
            for (l in list) {
                if (l != null) {
                    ssb.append(l.text, l.span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // end of the first number ("< 1" counts as one)
            val beginningOfSpace = if (ssb.startsWith("<")) {
                // For "< 1 min" the second space, at index 3, ends the first number. Otherwise the
                // first space ends it, such as index 1 in "1 day 2 h".
                val indexOfSpace = ssb.indexOfFirst { it == ' ' }
                ssb.indexOf(' ', indexOfSpace + 1)
            } else {
                ssb.indexOfFirst { it == ' ' }
            }
            // In the trimmed "1 day 2 h", firstPartEnd is 5 and the second number spans 6 to 7.
            // With only one unit, indexOf returns -1 and the check below skips the second span.
            val firstPartEnd = ssb.trim().indexOf(' ', beginningOfSpace + 1)
            val secondPartStart = firstPartEnd + 1
            val secondPartEnd = ssb.trim().indexOf(' ', secondPartStart)
            // enlarge the first and the second number
            ssb.setSpan(
                RelativeSizeSpan(2.0f),
                0,
                beginningOfSpace,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (firstPartEnd > 0 && secondPartEnd > 0) {
                ssb.setSpan(
                    RelativeSizeSpan(2.0f),
                    secondPartStart,
                    secondPartEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // The padding after the last label leaves a trailing space, and this trim removes it.
            return SpannableString(ssb.trim())
        }

        fun isInstantApp(): Boolean {
            // A call from this process's own uid is decided by InfoManager from the context. For
            // another caller on O or later, as reported by SdkCheck, the calling uid's package
            // name is checked with PackageManager.isInstantApp. A uid with no name, or an older
            // platform, gives false.
            return if(Binder.getCallingUid() == Process.myUid()) {
                    InfoManager.isInstantApp(context)
                }
                else {
                    SdkCheck.isAtLeastO() &&
                            context!!.packageManager.getNameForUid(Binder.getCallingUid())
                                ?.let { context!!.packageManager.isInstantApp(it) }
                                ?:false
                }
            }
    }
