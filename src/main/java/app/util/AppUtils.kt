/*
 * Caches device values, checks runtime grants, opens store listings and fetches text over HTTP for
 * the rest of the app. initialize must run first: it fills connectivityManager, the real display
 * metrics and statusBarSize, and reading any of them earlier throws. The permission checks build
 * on one another: hasRequiredPermissions combines the storage check with the write-settings grant,
 * and canPerformAction or hasSettingPermission add the contacts pair for type 3. requestUrlContent
 * and openStoreListing catch their failures and log them, so callers get an empty string or no
 * screen instead of an exception.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.checksum.CrcUtil
import logging.Logger
import app.session.SessionManager
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import com.pelvoria.popular.freerings.application.MainApplication
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlin.properties.Delegates
import okhttp3.OkHttpClient
import okhttp3.Request

object AppUtils {

    /**
     * Assigned only in initialize; as a lateinit property, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connectivityManager: ConnectivityManager

    /**
     * Kept nullable so setDisplayMetrics can replace it at any time, while getDisplayMetrics still
     * throws the same exception type as an unset lateinit property.
     */
    private var displayMetrics: DisplayMetrics? = null

    /**
     * Delegates.notNull makes a read before initialize assigns it throw IllegalStateException
     * instead of returning 0.
     */
    var statusBarSize: Int by Delegates.notNull()

    private val storageAudioPermissions: Array<String> = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.MODIFY_AUDIO_SETTINGS",
        "android.permission.RECEIVE_BOOT_COMPLETED"
    )

    /**
     * Only a runtime grant from API 33 on; hasNotificationPermission skips the check on older
     * versions.
     */
    private val notificationPermissions: Array<String> = arrayOf(
        "android.permission.POST_NOTIFICATIONS"
    )

    private val storagePermissions: Array<String> = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    private val contactsPermissions: Array<String> = arrayOf(
        "android.permission.READ_CONTACTS",
        "android.permission.WRITE_CONTACTS"
    )

    /**
     * Same two entries as contactsPermissions, so hasContactPermissions checks an identical set on
     * either side of its API 29 branch.
     */
    private val contactPermissions: Array<String> = arrayOf(
        "android.permission.READ_CONTACTS",
        "android.permission.WRITE_CONTACTS"
    )

    /**
     * Must run before connectivityManager, getDisplayMetrics or statusBarSize are read. The
     * metrics and status bar height are measured once here and change later only through
     * setDisplayMetrics or another call to initialize.
     */
    fun initialize(context: Context) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        setDisplayMetrics(getRealDisplayMetrics(context))
        statusBarSize = getStatusBarHeight(context)
    }

    fun setDisplayMetrics(displayMetrics: DisplayMetrics) {
        this.displayMetrics = displayMetrics
    }

    fun getDisplayMetrics(): DisplayMetrics {
        return displayMetrics
            ?: throw UninitializedPropertyAccessException("lateinit property displayMetrics has not been initialized")
    }

    /**
     * getRealMetrics reports the full display size, without subtracting the areas taken by system
     * bars.
     */
    private fun getRealDisplayMetrics(context: Context): DisplayMetrics {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    private fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, which the branch below maps to a height of 0.
        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (identifier > 0) {
            context.resources.getDimensionPixelSize(identifier)
        } else {
            0
        }
    }

    fun getStorageAudioPermissions(): Array<String> = storageAudioPermissions
    fun getNotificationPermissions(): Array<String> = notificationPermissions
    fun getContactsPermissions(): Array<String> = contactsPermissions
    fun getContactPermissions(): Array<String> = contactPermissions
    fun getStoragePermissions(): Array<String> = storagePermissions

    /**
     * Needs both the storage grants that hasStoragePermission reports and the separate
     * write-settings grant, which checkSelfPermission does not cover.
     */
    fun hasRequiredPermissions(context: Context): Boolean {
        return hasStoragePermission(context) &&
                Settings.System.canWrite(context)
    }

    fun hasContactPermissions(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasPermissions(context, contactPermissions)
        } else {
            hasPermissions(context, contactsPermissions)
        }
    }

    /**
     * Action 3 adds the contacts pair on top of storage and write-settings; every other id,
     * unknown ones included, needs only hasRequiredPermissions. Unlike hasSettingPermission, this
     * also requires the storage check.
     */
    fun canPerformAction(actionId: Int, context: Context): Boolean {
        val hasBasicPermissions = hasRequiredPermissions(context)
        return if (actionId == 3) {
            hasBasicPermissions && hasContactPermissions(context)
        } else {
            hasBasicPermissions
        }
    }

    /**
     * Asks checkSelfPermission for each entry; all stops at the first denied one and returns true
     * for an empty array.
     */
    private fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun hasNotificationPermission(context: Context): Boolean {
        // Before API 33, posting notifications needs no runtime grant, so this reports true
        // without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return hasPermissions(context, notificationPermissions)
    }

    fun hasStoragePermission(context: Context): Boolean {
        // From API 29 on this reports true without checking. Below that, the whole storageAudioPermissions
        // set must be granted, including the audio and boot entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        return hasPermissions(context, storageAudioPermissions)
    }

    /**
     * Null or missing files are ignored, the Boolean from delete is dropped and any exception is
     * swallowed, so the caller cannot tell whether the file is gone.
     */
    fun deleteFile(file: File?) {
        try {
            if (file != null && file.exists()) {
                file.delete()
            }
        } catch (_: Exception) {}
    }

    /**
     * Write-settings is granted by the user in system settings, not through a runtime dialog, so
     * checkSelfPermission cannot report it.
     */
    fun canWriteSettings(context: Context): Boolean {
        return Settings.System.canWrite(context)
    }

    fun openStoreById(context: Context, idString: String) {
        openStoreListing(context, idString, null)
    }

    /**
     * When conn is given, its first line is read and discarded, and the stream is closed even if
     * reading fails; the listing then opens from idString alone.
     */
    fun openStoreListing(context: Context, idString: String, conn: InputStream?) {
        if (conn != null) {
            val reader = BufferedReader(InputStreamReader(conn))
            try {
                reader.readLine()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try { conn.close() } catch (e: IOException) { e.printStackTrace() }
            }
        }

        try {
            var url = idString
            // A referrer query is appended only when idString contains neither referrer nor
            // policy. The package name's dots become underscores, so for package a.b.c the
            // utm_medium value is a_b_c, and idString gains &referrer= followed by the
            // percent-encoded source, medium and campaign.
            if (url.indexOf("referrer") < 0 && url.indexOf("policy") < 0) {
                url += "&referrer=" + ("utm_source%3D" +
                        "sampleco" +
                        "%26utm_medium%3D" +
                        context.packageName.replace(".", "_") +
                        "%26utm_campaign%3Dmoreapp")
            }

            // Values starting with http open as given in any handler for that URL; everything else
            // is taken as a package id for the market scheme.
            if (url.startsWith("http")) {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(i)

            } else {
                try {
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$url")
                    )
                    // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity;
                    // SINGLE_TOP and CLEAR_TOP reuse a store screen already in that task instead
                    // of stacking another.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP

                    context.startActivity(i)

                } catch (ex: ActivityNotFoundException) {
                    // No app handles the market scheme, so the same id is opened as the web store
                    // page.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$url")
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }

        } catch (ex: Exception) {
            // Reached by any other failure, including an ActivityNotFoundException from the web
            // fallback; the error is only logged and nothing opens.
            Logger.logError("Error openById: $ex")
        }
    }

    /**
     * Reads line by line and ends every line with \n, so input a\r\nb becomes a\nb\n and input
     * without a final newline gains one. On IOException the text read so far is returned; the
     * stream is closed in every case, and the reader uses the platform default charset.
     */
    fun readStreamToString(inputStream: InputStream?): String {
        if (inputStream == null) return ""
        val reader = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        var line: String? = null
        try {
            while (reader.readLine()?.also { line = it } != null) {
                sb.append(line).append("\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    fun requestUrlContent(url: String?): String {
        if (url.isNullOrEmpty() || url.contains("/localhost") || url.contains("/127.0.0.1")) {
            return ""
        }
        return try {
            var resp = ""
            // A new client is built per call; callTimeout bounds the whole call, redirects and
            // body reading included, to 10 seconds.
            val client = OkHttpClient().newBuilder()
                .followRedirects(true)
                .followSslRedirects(true)
                .callTimeout(10000, TimeUnit.MILLISECONDS)
                .build()

            // deviceID is computed from Build.MODEL through CrcUtil.getStringCRC32.
            // MainApplication and SessionManager are read here, so if either is not ready and
            // throws, the catch returns an empty string.
            val request = Request.Builder()
                .addHeader(
                    "User-Agent",
                    MainApplication.instance.HEADER_USER_AGENT
                )
                .addHeader("Accept-Encoding", "zip, deflate, sdch")
                .addHeader("AppID", SessionManager.getInstance().appKey)
                .addHeader("deviceID", CrcUtil.getStringCRC32(Build.MODEL))
                .addHeader("mobileID", MainApplication.instance.MOBILE_ID)
                .url(url)
                .build()
            // execute blocks until the response arrives, so a call from the main thread raises
            // NetworkOnMainThreadException, which the catch turns into an empty string. The status
            // code is not checked, so an error page's body is returned like any other.
            val response = client.newCall(request).execute()

            // use closes the response after reading. Because Accept-Encoding is set by hand,
            // OkHttp does not decompress the body itself, so a gzip reply is unwrapped here
            // through AppUtils2.readStream.
            response.use {
                if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
                    val gzipInput = GZIPInputStream(response.body!!.byteStream())
                    resp = AppUtils2.readStream(gzipInput)
                } else {
                    resp = response.body!!.string()
                }
            }
            resp

        } catch (ex: Exception) {
            Logger.logError("Error: HttpRequestApps $ex")
            ""
        }
    }

    // Drawable resource ids for the notification action buttons
    fun getActionIconRes(action: String, isPlaying: Boolean): Int =
        when (action) {
            "actionCloseNotify" -> 2131231290
            "actionPlayPrevious" -> 2131231337
            "actionPlayPause" -> if (isPlaying) 2131231320 else 2131231322
            "actionPlayNext" -> 2131231336
            else -> 2131231319
        }

    // The same members under the names their callers use.
    val instance: AppUtils get() = this
    fun hasContactPermission(context: Context): Boolean = hasContactPermissions(context)

    /** The permission set of a set type: write-settings, and for a contact ringtone (3) the contacts too. */
    fun hasSettingPermission(type: Int, context: Context): Boolean =
        canWriteSettings(context) && (type != 3 || hasContactPermissions(context))
    fun getDownloadPermissions(): Array<String> = getStoragePermissions()
    fun readStream(inputStream: InputStream?): String = readStreamToString(inputStream)
    fun dpToPx(dp: Int): Int = AppUtils2.dpToPixel(dp)
    fun formatKeyword(keyword: String?): String? = AppUtils2.sanitizeText(keyword)
    fun trackAds(adType: AdsType, adUnit: String, status: StatusType, errorCode: Int? = null) =
        AppUtils2.trackAdEvent(adType, adUnit, status, errorCode)
}
