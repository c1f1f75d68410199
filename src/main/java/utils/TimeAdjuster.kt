package utils

import java.time.LocalDateTime

/**
 * Keeps scheduled notifications out of the night: a time from 22:00 moves to 08:00 the next
 * morning, a time before 08:00 to 08:00 that day.
 */
object TimeAdjuster {
    /** The adjusted time, or null when it is already past. */
    fun adjust(time: LocalDateTime): LocalDateTime? {
        val adjusted = when (time.hour) {
            in 22..23 -> time.plusDays(1).withHour(8).withMinute(0).withSecond(0)
            in 0..7 -> time.withHour(8).withMinute(0).withSecond(0)
            else -> time
        }
        return if (adjusted.isAfter(LocalDateTime.now())) adjusted else null
    }

    fun adjustTime(time: LocalDateTime): LocalDateTime = adjust(time) ?: time
}
