package utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDateTime

class TimeAdjusterTest {
    @Test
    fun nightTimesMoveToEightInTheMorning() {
        // Two days ahead keeps the time in the future; 23:15 moves to 08:00:00 on the next day.
        val late = LocalDateTime.now().plusDays(2).withHour(23).withMinute(15)
        assertEquals(late.plusDays(1).withHour(8).withMinute(0).withSecond(0), TimeAdjuster.adjust(late))
        val early = LocalDateTime.now().plusDays(2).withHour(5)
        // For 05:00 only the resulting hour, 8, is checked.
        assertEquals(8, TimeAdjuster.adjust(early)!!.hour)
    }

    @Test
    fun aPastTimeIsDropped() {
        // Noon yesterday is in the past, so adjust gives null.
        assertNull(TimeAdjuster.adjust(LocalDateTime.now().minusDays(1).withHour(12)))
    }
}
