package notify

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.data.model.Notify
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import logging.Logger
import java.io.File

/**
 * The notification texts of the bundled notify data, which UnZipNotifyDataTask unpacks into
 * cache/files/notify.json.
 */
object NotifyRepository {
    private const val DATA_FILE = "files/notify.json"

    private fun readAll(context: Context): List<Notify> {
        val file = File(context.cacheDir, DATA_FILE)
        if (!file.exists()) return emptyList()
        return try {
            val type = Types.newParameterizedType(List::class.java, Notify::class.java)
            Moshi.Builder().build().adapter<List<Notify>>(type).fromJson(file.readText()).orEmpty()
        } catch (e: Exception) {
            Logger.logError(e, "NotifyRepository read error")
            emptyList()
        }
    }

    /**
     * One of the texts, picked at random; null before the data is unpacked or when it is empty.
     */
    fun getNotify(context: Context): Notify? = readAll(context).randomOrNull()

    /**
     * Posts one of the texts; the notification opens the app's launcher screen.
     */
    fun showNotification(context: Context) {
        val notify = getNotify(context) ?: return
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.putExtra("notify_tracking_tag", "notify_data")
        val pendingIntent = PendingIntent.getActivity(
            context, notify.id.hashCode(), intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val notification = NotificationCompat.Builder(context, "tpnotification_channel_id")
            .setSmallIcon(R.drawable.ic_notify)
            .setContentTitle(notify.name)
            .setContentText(notify.description)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(notify.id.hashCode(), notification)
        } catch (e: SecurityException) {
            // No notification permission: nothing is shown.
            Logger.logError(e, "NotifyRepository notify")
        }
    }
}
