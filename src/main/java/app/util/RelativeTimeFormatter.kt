/*
 * Turns the time elapsed since a Date into a phrase built from a string resource, or into an
 * absolute date once the unit reaches a limit the caller chooses. formatElapsed divides the
 * elapsed milliseconds into a count and a unit key; formatTime splits that key, looks up the
 * string resource named after the unit and fills in the count. Resources come from
 * MainApplication.instance, which must exist before any formatting.
 */
package app.util

import com.pelvoria.popular.freerings.application.MainApplication
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

object RelativeTimeFormatter {
    private var timeUnits = arrayOf("SECOND", "MINUTE", "HOUR", "DAY", "WEEK", "MONTH", "YEAR", "DECADE")
    private var dayIndex = 3
    private var weekIndex = 4
    private var monthIndex = 5
    private var yearIndex = 6

    private val millisPerMinute = 60000.0f
    private val minutesPerHour = 60.0f
    private val hoursPerDay = 24.0f
    private val daysPerWeek = 7.0f
    private val weeksPerMonth = 4.35f
    private val monthsPerYear = 12.0f
    private val yearsPerDecade = 10.0f

    /**
     * Each entry divides a value in one unit into the next. The first turns milliseconds straight
     * into minutes, so the SECOND unit is never produced; the repeated last entry is only
     * compared, never divided by, since the loop stops at index 7.
     */
    private val thresholds = arrayOf(
        millisPerMinute,
        minutesPerHour,
        hoursPerDay,
        daysPerWeek,
        weeksPerMonth,
        monthsPerYear,
        yearsPerDecade,
        yearsPerDecade
    )

    private val justNowKey = "JUSTNOW"
    private val space = " "
    private val empty = ""
    private val pluralSuffix = "_S"
    private val underscore = "_"

    private fun indexOfString(values: Array<String>?, target: String?): Int {
        if (values == null || values.isEmpty()) return -1
        for (i in values.indices) {
            if (target == values[i]) return i
        }
        return -1
    }

    private fun formatPlaceholders(template: String?, args: Array<String>?): String? {
        if (template == null || args == null) return template
        var result: String = template
        for (i in args.indices) {
            result = result.replace("{$i}", args[i])
        }
        // When the template has no {0} and there is one argument, the count goes in front:
        // template hours ago with argument 3 gives 3 hours ago.
        if (result == template && args.size == 1) {
            result = "${args[0]}${space}$result"
        }
        return result
    }

    private fun getResourceString(name: String): String {
        val context = MainApplication.instance.applicationContext
        // A name with no string resource yields id 0, and getString then throws
        // Resources.NotFoundException.
        val resId = context.resources.getIdentifier(name, "string", context.packageName)
        return context.getString(resId)
    }

    private fun formatElapsed(date: Date): String {
        val now = GregorianCalendar.getInstance()
        val diffMillis = (now.timeInMillis - date.time).toFloat()

        var value = diffMillis
        var unitIndex = 0
        // Example: 10,800,000 ms becomes 180 minutes, then 3 hours, and 3 < 24 stops the loop,
        // giving 3 HOUR_S. Under a minute, or a future date with a negative difference, leaves
        // unitIndex at 0 and returns JUSTNOW.
        while (value >= thresholds[unitIndex] && unitIndex < thresholds.size - 1) {
            value /= thresholds[unitIndex]
            unitIndex++
        }

        val intValue = value.toInt()
        return if (intValue < 0 || unitIndex < 1) {
            justNowKey
        } else {
            val unit = timeUnits[unitIndex]
            val plural = if (intValue > 1) pluralSuffix else empty
            "$intValue$space$unit$plural"
        }
    }

    fun formatTime(myDate: Date, pattern: String?, fallbackIndex: Int): String {
        val parts = formatElapsed(myDate).split(space).toTypedArray()
        if (parts[0] == justNowKey) {
            return getResourceString(justNowKey)
        }

        // Removing _S recovers the unit key for its index; removing the underscore instead gives
        // the resource name, so 3 HOUR_S looks up HOURS and 1 HOUR looks up HOUR.
        val unitKey = parts[1].replace(pluralSuffix, empty)
        val unitIndex = indexOfString(timeUnits, unitKey)

        // A fallbackIndex of 0, as format passes, never falls back; with fallbackIndex 3, anything
        // counted in days or longer is shown as an absolute date.
        return if (fallbackIndex != 0 && unitIndex >= fallbackIndex) {
            formatFallback(myDate, pattern)
        } else {
            val resKey = parts[1].replace(underscore, empty)
            formatPlaceholders(getResourceString(resKey), arrayOf(parts[0])) ?: empty
        }
    }

    fun format(myDate: Date, pattern: String?): String {
        return formatTime(myDate, pattern, 0)
    }

    fun formatDefault(myDate: Date): String {
        return format(myDate, "dd-MMM-yyyy")
    }

    fun formatFallback(date: Date?, pattern: String?): String {
        if (date == null) return empty
        // A null pattern uses the default locale's date style; SimpleDateFormat also formats in
        // the default locale.
        val formatter = if (pattern == null) DateFormat.getDateInstance() else SimpleDateFormat(pattern)
        return formatter.format(date)
    }
}
