package notify

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.settings.AppSettings
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.data.model.Notify
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import logging.Logger

/**
 * The notification data UnZipNotifyDataTask unpacks from res/raw/notify_data into
 * cacheDir/files/notify.json (an array of Notify): the notification for the user's country, and
 * showing it.
 */
object NotifyRepository {
    private const val NOTIFY_FILE = "files/notify.json"
    private const val CHANNEL_ID = "tpnotification_channel_id"
    private const val ALL_COUNTRIES = "all"
    private const val KEY_SEARCH = "keysearch:"

    /** The unpacked notifications; empty before the data is unpacked or when it cannot be read. */
    private fun getNotifyList(context: Context): List<Notify> {
        val file = File(context.cacheDir, NOTIFY_FILE)
        if (!file.exists()) return emptyList()
        return try {
            val type = Types.newParameterizedType(List::class.java, Notify::class.java)
            Moshi.Builder().build().adapter<List<Notify>>(type).fromJson(file.readText()) ?: emptyList()
        } catch (e: Exception) {
            Logger.logError(e, "getNotifyList Error")
            emptyList()
        }
    }

    /**
     * One of the notifications meant for the user's country ("all", or a comma-separated list of
     * country codes), or null when there is none.
     */
    fun getNotify(context: Context): Notify? {
        val country = AppSettings.getInstance().country
        return getNotifyList(context).filter { notify ->
            notify.countries.equals(ALL_COUNTRIES, true) ||
                notify.countries.split(",").any { it.trim().equals(country, true) }
        }.randomOrNull()
    }

    /**
     * Shows the notification of getNotify() while notifications are on. Tapping it opens the app,
     * searching the notification's "keysearch:" term when it has one.
     */
    fun showNotification(context: Context) {
        if (!AppSettings.getInstance().isShowNotification) return
        val notify = getNotify(context) ?: return
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val objectId = notify.objectId.lowercase()
        intent.putExtra("local_notify_action", if (objectId.contains(KEY_SEARCH)) objectId.replace(KEY_SEARCH, "") else "#openapp")
        val contentIntent = PendingIntent.getActivity(
            context,
            notify.id.hashCode(),
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_icon_mikky_call_nobackground)
            .setContentTitle(notify.name)
            .setContentText(notify.description)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(context.packageName, notify.id.hashCode(), builder.build())
    }
}
