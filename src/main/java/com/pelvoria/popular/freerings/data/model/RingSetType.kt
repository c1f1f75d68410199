/*
 * Maps one RingType to the values needed to save and apply a sound: a public storage folder, a
 * toast string resource, a RingtoneManager type, a short label and a flag name. Each property is
 * worked out on every read from the ringType passed to the constructor, and the class keeps no
 * other state. CONTACT shares RINGTONE's folder, toast and media type but has its own label and
 * flag.
 */
package com.pelvoria.popular.freerings.data.model

import android.media.RingtoneManager
import android.os.Environment
import com.pelvoria.popular.freerings.R

class RingSetType(val ringType: RingType) {
    enum class RingType {
        RINGTONE, CONTACT, NOTIFICATION, ALARM, DOWNLOAD
    }

    val folder: String
        get() = when (ringType) {
            RingType.RINGTONE, RingType.CONTACT -> Environment.DIRECTORY_RINGTONES
            RingType.NOTIFICATION -> Environment.DIRECTORY_NOTIFICATIONS
            RingType.ALARM -> Environment.DIRECTORY_ALARMS
            RingType.DOWNLOAD -> Environment.DIRECTORY_DOWNLOADS
        }

    fun getToast(plural: Boolean) = when (ringType) {
        RingType.RINGTONE, RingType.CONTACT -> if (plural) R.string.Common_Toast_RingtoneSet2 else R.string.Common_Toast_RingtoneSet
        RingType.NOTIFICATION -> if (plural) R.string.Common_Toast_NotificationSet2 else R.string.Common_Toast_NotificationSet
        RingType.ALARM -> if (plural) R.string.Common_Toast_AlarmSet2 else R.string.Common_Toast_AlarmSet
        // This is the only branch that returns raw integers rather than named R.string entries,
        // and plural selects the first one.
        RingType.DOWNLOAD -> if (plural) 2132017444 else 2132017442
    }

    /**
     * DOWNLOAD has no RingtoneManager type, so it falls to the else branch.
     */
    val mediaType get() = when (ringType) {
        RingType.RINGTONE, RingType.CONTACT -> RingtoneManager.TYPE_RINGTONE
        RingType.NOTIFICATION -> RingtoneManager.TYPE_NOTIFICATION
        RingType.ALARM -> RingtoneManager.TYPE_ALARM
        else -> 10000
    }

    val shortName get() = when (ringType) {
        RingType.CONTACT -> "contact"
        RingType.NOTIFICATION -> "notify"
        RingType.ALARM -> "alarm"
        RingType.DOWNLOAD -> "down"
        else -> "ring"
    }

    val type get() = when (ringType) {
        RingType.RINGTONE -> "is_ringtone"
        RingType.CONTACT -> "is_contact"
        RingType.NOTIFICATION -> "is_notification"
        RingType.ALARM -> "is_alarm"
        else -> ""
    }
}
