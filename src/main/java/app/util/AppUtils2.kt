/*
 * Helpers for a ringtone app: formatting durations, text and file names; writing audio into shared
 * storage and MediaStore; picking a country and a config region; classifying the user from a
 * remote config; and logging ad events. Country data flows one way. updateLanguage and
 * detectDeviceCountry write the country into AppSettings and ApiConfig, and
 * isCountryMatchingLocale, resolveUserGroup and the ad trackers read it back, so those writers
 * should run first. The three MediaStore writers share one flow: look up a row by its DATA path,
 * insert a pending row if none exists, then clear is_pending. Shared state is small: the
 * initTracking counter and flag, the session counter and the cached user group.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.RequiresApi
import app.config.ApiConfig
import app.diagnostics.Diagnostics
import app.iap.DeviceInfo
import app.iap.DeviceModel
import logging.Logger
import app.session.SessionManager
import app.settings.AppSettings
import billing.BillingPreferences
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.JsonSetting
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.ContentType
import com.tp.tracking.event.StatusType
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.net.URLEncoder
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.ResponseBody

object AppUtils2 {
    private const val HTML_FLAG = 63
    /**
     * Session counter written to AppSettings as the set-ringtone count; resetSessionCount sets
     * both back to 1.
     */
    private var sessionCount = 1
    /**
     * Language_COUNTRY tags that updateLanguage scans in order. The first tag whose text starts
     * with the device language wins, so language "zh" matches "zh_TW".
     */
    private val supportedLocales: List<String> = Arrays.asList(
        *"az_AZ,bg_BG,cs_CZ,da_DK,de_DE,el_GR,fa_IR,fi_FI,hr_HR,hu_HU,in_ID,it_IT,iw_IL,ja_JP,ko_KR,lt_LT,lv_LV,mr_IN,ms_MY,nl_NL,ro_RO,ru_RU,sk_SK,sr_RS,sv_SE,th_TH,tr_TR,uk_UA,vi_VN,zh_TW,cn_TW,hk_TW"
            .split(",".toRegex()).toTypedArray()
    )
    var secretKey = "YOUR_SECRET_KEY"
        private set
    /**
     * Upper-case codes checked by isCountrySupported and by detectDeviceCountry, which stores a
     * SIM or network country only when the code is absent from this list.
     */
    val supportedCountries = listOf("US", "FR", "BR", "TH", "KR", "IT", "MX", "DE", "GB", "JP", "AU", "MY", "CA", "PL", "RU", "TW", "VN")
    /**
     * The pattern yields six digits: two each for year, month and day.
     */
    @SuppressLint("SimpleDateFormat")
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyMMdd")
    
    /**
     * Substring test: a session string of "US,FR,DE" and a stored country of "fr" give true,
     * because "FR" occurs inside it.
     */
    private fun isCountryMatchingLocale(): Boolean {
        return SessionManager.getInstance().countrySupportLoadAd.trim().uppercase(Locale.getDefault()).contains(AppSettings.getInstance().country.uppercase(Locale.ROOT))
    }

    /**
     * Ads are allowed only while the app has not been rated and the session manager reports that
     * it is not initialized.
     */
    fun canShowAds(): Boolean = !AppSettings.getInstance().isRateApp() && !SessionManager.getInstance().isInitialized()

    /**
     * A null url makes Glide load the placeholder drawable itself, so the missing, loading and
     * error cases all show the placeholder. If building the Glide request throws, the same
     * resource is set directly.
     */
    fun loadImageInto(imageView: ImageView, url: Uri?) {
        val src: Any = url ?: R.drawable.ic_ringtone_placeholder
        try {
            val requestBuilder = Glide.with(imageView.context).load(src)
            requestBuilder
                .placeholder(R.drawable.ic_ringtone_placeholder)
                .error(R.drawable.ic_ringtone_placeholder)
                .into(imageView)
        } catch (ignored: Exception) {
            imageView.setImageResource(R.drawable.ic_ringtone_placeholder)
        }
    }

    /**
     * Traces: 5000 ms gives min 0, sec 5, "00:05"; 65000 ms gives "01:05"; 754000 ms gives
     * "12:34". Minutes do not wrap into hours, so 3600000 ms gives "60:00".
     */
    fun formatDuration(duration: Int): String {
        val min = TimeUnit.MILLISECONDS.toMinutes(duration.toLong())
        val sec = TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) % 60
        return if (min == 0L) {
            if (sec < 10) "00:0$sec" else "00:$sec"
        } else if (sec < 10) "${if (min < 10) "0" else ""}$min:0$sec" else "${if (min < 10) "0" else ""}$min:$sec"
    }

    /**
     * A missing IAP-screen open count counts as 0. The prompt needs at least 2 opens, the
     * reward-content flag on and the reward dialog not yet shown; for example, 3 opens with the
     * flag on and the dialog unseen gives true.
     */
    fun shouldPromptRating(context: Context): Boolean {
        val settings = AppSettings.getInstance()
        val count = BillingPreferences.getInstance(context).countOpenIapScreen
        val openCount = count ?: 0
        return !settings.isShowDialogRewardContentVipHome() && openCount >= 2 && settings.isOnRwContentVip()
    }

    /**
     * Keeps everything before the last "v", so "app_v2" gives "app_". With no "v", lastIndexOf
     * returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    fun getAppIdPrefix(appId: String): String = appId.substring(0, appId.lastIndexOf("v"))

    /**
     * Does nothing unless the stored country is in the session's ad country string. Otherwise it
     * logs with ContentType.ADS and a second status: OK when consent is granted, NOK when it is
     * not.
     */
    fun trackAdEvent(adType: AdsType, adUnit: String, status: StatusType, errorCode: Int? = null) {
        if (!isCountryMatchingLocale()) return
        val app = MainApplication.instance
        val consentManager = app.googleConsentManager
        app.getEventTrackingManager().logAdEvent(adUnit, ContentType.ADS, adType, status, errorCode, if (consentManager.isConsentGranted()) StatusType.OK else StatusType.NOK)
    }

    /**
     * NFD splits letters such as "é" into a base letter plus a combining mark, and the pattern
     * strips the mark. "đ" and "Đ" have no decomposition, so they are replaced by hand; "Đà Nẵng"
     * becomes "Da Nang". On any exception the input is returned unchanged.
     */
    fun removeAccents(s: String): String {
        var slug = s
        try {
            val temp = Normalizer.normalize(s, Normalizer.Form.NFD)
            val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            val stripped = pattern.matcher(temp).replaceAll("")
            slug = stripped.replace("\u0111".toRegex(), "d").replace("\u0110".toRegex(), "D")
        } catch (ignored: Exception) {
        }
        return slug
    }

    fun sanitizeText(input: String?): String? {
        // Null and the two sort keys pass through untouched. Other text is trimmed and loses the
        // listed punctuation but keeps letters, digits and inner spaces, so " Hello, World! "
        // becomes "Hello World".
        if (input == null || input == "newringtone" || input == "topdown") return input
        return input.trim().replace("[-+^\\\\,\"*&%$@!~=;:<>/?.()]".toRegex(), "")
    }

    fun resetSessionCount() {
        sessionCount = 1
        AppSettings.getInstance().setSetRingtoneCount(sessionCount)
    }

    /**
     * The chooser offers a plain-text share whose subject is the app name and whose body is a
     * store link built from this package name. FLAG_ACTIVITY_NEW_TASK is set on the inner intent.
     */
    fun shareApp(activity: Activity) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        val shareMessage = "https://play.google.com/store/apps/details?id=${activity.packageName}&referrer=utm_source%3Dexamplesource%26utm_medium%3D=sharelink"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.choose_one)))
    }

    /**
     * Strings of two characters or fewer, such as "" or "[]", skip Gson and yield a new empty
     * ArrayList. Malformed JSON prints its stack trace and falls back to the same empty list.
     */
    fun <T> parseList(s: String, type: Type): List<T> {
        var list: List<T>
        if (s.length > 2) {
            try {
                list = Gson().fromJson(s, type)
                return list
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        list = ArrayList()
        return list
    }

    /**
     * Passes text with more than two UTF-8 bytes, or with exactly two bytes spread over fewer
     * characters. "abc" (3 bytes) passes, "ab" (2 bytes, 2 chars) fails and "é" (2 bytes, 1 char)
     * passes. Null and empty text give false.
     */
    fun isLongEnough(text: String?): Boolean {
        val byteLength = if (TextUtils.isEmpty(text)) 0 else text!!.toByteArray(Charsets.UTF_8).size
        val charCount = if (TextUtils.isEmpty(text)) 0 else text!!.length
        return if (text == null) false else byteLength > 2 || byteLength >= 2 && charCount < byteLength
    }

    // Counts calls and, from the sixth call on, installs the diagnostics handler once.
    fun initTracking() {
        if (launchCount >= 5) {
            if (!trackingStarted) {
                trackingStarted = true
                Diagnostics.install(Diagnostics.DefaultHandler())
                System.setProperty("atlc", "true")
            }
        } else {
            launchCount++
        }
    }

    /**
     * Incremented by initTracking only up to 5. Both fields live in memory, so the count starts
     * over with each process.
     */
    private var launchCount = 0
    private var trackingStarted = false

    /**
     * Example: "ringtones/My Song.mp3" keeps "My Song.mp3" after the last slash, drops the
     * extension, becomes "My_Song" and then gains ".mp3". The extension is cut only when ".mp3"
     * occurs after index 0, and every "music" is removed, so a name that is just "music" yields
     * ".mp3".
     */
    fun buildFileName(name: String): String {
        var name = name
        name = removeAccents(name)
        if (name.contains("/")) {
            name = name.substring(name.lastIndexOf("/") + 1)
        }
        if (name.indexOf(".mp3") > 0) {
            name = name.substring(0, name.indexOf(".mp3"))
        }
        name = name.replace("music", "")
        name = name.replace(" - ", " ")
        name = name.replace(" ", "_")
        name += ".mp3"
        return name
    }

    /**
     * Walks root/paths[0]/paths[1]/... and creates each missing level. mkdirs results are ignored,
     * so the returned File may not exist. A null root returns null once a path is given. With no
     * paths the root itself is created and returned, and a null root then throws on the !!.
     */
    fun ensureDirectories(root: File?, vararg paths: String): File? {
        var current: File? = root
        for (path in paths) {
            if (current == null) return null
            val child = File(current, path)
            if (!child.exists()) {
                child.mkdirs()
            }
            current = child
        }
        if (!current!!.exists()) {
            current.mkdirs()
        }
        return current
    }

    /**
     * Compares only the day of the month, so a stored 5 matches the 5th of any month.
     */
    fun isDayChanged(): Boolean = AppSettings.getInstance().lastDayShowWelcomeBack != java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)

    /**
     * Copies into a folder under the external storage root, using the name from buildFileName. A
     * non-empty file already at the destination is returned without copying. A failed copy deletes
     * the destination and returns null. Streams are set to null after closing, so the finally
     * block closes only those an exception left open.
     */
    fun copyRingtoneToStorage(ringtone: Ringtone, ringtoneFile: File?, nameFolder: String): File? {
        val storageDirectory = Environment.getExternalStorageDirectory()
        val dir = ensureDirectories(storageDirectory, nameFolder)
        val fileName = buildFileName(ringtone.name)
        var inputStream: FileInputStream? = null
        var out: FileOutputStream? = null
        try {
            val dest = File(dir, fileName)
            if (dest.exists() && dest.length() > 0) return dest
            dest.createNewFile()
            inputStream = if (ringtoneFile != null && ringtoneFile.exists() && ringtoneFile.length() > 0) FileInputStream(ringtoneFile) else null
            if (inputStream == null) return null
            out = FileOutputStream(dest)
            val buffer = ByteArray(1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } > 0) {
                out.write(buffer, 0, read)
            }
            out.flush()
            out.close()
            out = null
            inputStream.close()
            inputStream = null
            return File(dir, fileName)
        } catch (ignored: Exception) {
            File(dir, fileName).delete()
        } finally {
            try {
                inputStream?.close()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Registers the ringtone in the primary external audio collection under Ringtones. A row whose
     * DATA equals the source path is reused. Otherwise a row is inserted with is_pending 1 and the
     * source bytes are streamed into it; if that fails, the row is deleted and null is returned.
     * In both cases is_pending is then set to 0. The return value is the File under the Ringtones
     * folder, not the content Uri.
     */
    @SuppressLint("Range")
    @RequiresApi(api = 29)
    fun saveRingtoneToMediaStore(context: Context, ringtoneFile: File?, ringtone: Ringtone): File? {
        val storageDirectory = Environment.getExternalStorageDirectory()
        val dir = ensureDirectories(storageDirectory, Environment.DIRECTORY_RINGTONES)
        val fileName = buildFileName(ringtone.name)
        // With no source file given, the expected destination path serves as the source.
        val ringtoneIn = ringtoneFile ?: File(dir, fileName)
        val contentUri: Uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues()
        values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.DATA, ringtoneIn.absolutePath)
        values.put("is_pending", 1)
        val cursor = context.contentResolver.query(contentUri, null, MediaStore.MediaColumns.DATA + "=?", arrayOf(ringtoneIn.absolutePath), null)
        val contentUriRingtone: Uri
        if (cursor == null || !cursor.moveToFirst() || cursor.count <= 0) {
            cursor?.close()
            // If insert returns null, the !! throws here, outside the try.
            contentUriRingtone = context.contentResolver.insert(contentUri, values)!!
            try {
                FileInputStream(ringtoneIn.absolutePath).use { input ->
                    context.contentResolver.openFileDescriptor(contentUriRingtone, "w")?.use { descriptor ->
                        ParcelFileDescriptor.AutoCloseOutputStream(descriptor).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            } catch (ignored: Exception) {
                Logger.error("Error save $ringtone")
                context.contentResolver.delete(contentUriRingtone, null, null)
                values.clear()
                return null
            }
        } else {
            val id: String = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            cursor.close()
            contentUriRingtone = ContentUris.withAppendedId(contentUri, id.toLong())
        }
        val outputFile = File(dir, fileName)
        values.clear()
        values.put("is_pending", 0)
        context.contentResolver.update(contentUriRingtone, values, null, null)
        return outputFile
    }

    /**
     * Same pending-row flow as saveRingtoneToMediaStore, but the bytes come from the HTTP body and
     * the content Uri is returned. A null body still inserts the row and publishes it empty. An
     * existing row with the same path is returned as is, with nothing written.
     */
    @SuppressLint("Range")
    @RequiresApi(api = 29)
    fun saveDownloadedFile(context: Context, body: ResponseBody?, downloadFile: File): Uri? {
        val contentUri: Uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues()
        values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, downloadFile.name)
        values.put(MediaStore.MediaColumns.DATA, downloadFile.absolutePath)
        values.put("is_pending", 1)
        val cursor = context.contentResolver.query(contentUri, null, MediaStore.MediaColumns.DATA + "=?", arrayOf(downloadFile.absolutePath), null)
        var contentUriRingtone: Uri?
        if (cursor == null || !cursor.moveToFirst() || cursor.count <= 0) {
            cursor?.close()
            contentUriRingtone = null
            try {
                contentUriRingtone = context.contentResolver.insert(contentUri, values)
                if (body != null) {
                    context.contentResolver.openFileDescriptor(contentUriRingtone!!, "w")?.use { descriptor ->
                        ParcelFileDescriptor.AutoCloseOutputStream(descriptor).use { output ->
                            body.byteStream().copyTo(output)
                        }
                    }
                }
            } catch (ignored: Exception) {
                Logger.error("Error save ${downloadFile.absolutePath}")
                contentUriRingtone?.let { context.contentResolver.delete(it, null, null) }
                values.clear()
                return null
            }
        } else {
            val id: String = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            cursor.close()
            contentUriRingtone = ContentUris.withAppendedId(contentUri, id.toLong())
        }
        values.clear()
        values.put("is_pending", 0)
        context.contentResolver.update(contentUriRingtone!!, values, null, null)
        return contentUriRingtone
    }

    /**
     * applyDimension multiplies by the display density and the Int cast truncates: 10dp at density
     * 2.75 gives 27.5, then 27.
     */
    fun dpToPx(resource: Resources, dp: Float): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resource.displayMetrics)
        return px.toInt()
    }

    /**
     * Registers a file path in MediaStore without writing any bytes. It reuses the row matching
     * DATA or inserts a pending one, then clears is_pending and returns the row's Uri. A throwing
     * insert returns null; an insert that returns null reaches the !! before update and throws.
     */
    @SuppressLint("Range")
    @RequiresApi(api = 29)
    fun insertAudioMedia(context: Context, downloadFile: File): Uri? {
        val contentUri: Uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues()
        values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, downloadFile.name)
        values.put(MediaStore.MediaColumns.DATA, downloadFile.absolutePath)
        values.put("is_pending", 1)
        val cursor = context.contentResolver.query(contentUri, null, MediaStore.MediaColumns.DATA + "=?", arrayOf(downloadFile.absolutePath), null)
        var contentUriRingtone: Uri?
        if (cursor == null || !cursor.moveToFirst() || cursor.count <= 0) {
            cursor?.close()
            try {
                contentUriRingtone = context.contentResolver.insert(contentUri, values)
            } catch (ignored: Exception) {
                Logger.error("Error save ${downloadFile.absolutePath}")
                values.clear()
                return null
            }
        } else {
            val id: String = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            cursor.close()
            contentUriRingtone = ContentUris.withAppendedId(contentUri, id.toLong())
        }
        values.clear()
        values.put("is_pending", 0)
        context.contentResolver.update(contentUriRingtone!!, values, null, null)
        return contentUriRingtone
    }

    /**
     * Language "de" matches "de_DE", so AppSettings gets "DE", ApiConfig gets "de_DE", and "DE" is
     * returned. A language with no tag, such as "en", stores nothing and returns "OT".
     */
    fun updateLanguage(): String {
        val loc = Locale.getDefault().language
        val localeNow = loc.lowercase(Locale.getDefault())
        for (locale in supportedLocales) {
            if (locale.startsWith(localeNow)) {
                val country = locale.replace(localeNow + "_", "")
                AppSettings.getInstance().setCountry(country)
                ApiConfig.getInstance().setCountryCode(locale)
                return country
            }
        }
        return "OT"
    }

    /**
     * Prefers the SIM country and falls back to the network country when the SIM value is not two
     * letters. Only a two-letter code that is not in supportedCountries is written, upper-cased,
     * to AppSettings and ApiConfig. Any exception is logged and ignored.
     */
    fun detectDeviceCountry(context: Context) {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var CountryCode: String? = telephonyManager.simCountryIso
            if (CountryCode == null || CountryCode.length != 2) CountryCode = telephonyManager.networkCountryIso
            if (CountryCode != null && CountryCode.length == 2 && !supportedCountries.contains(CountryCode.uppercase(Locale.getDefault()))) {
                AppSettings.getInstance().setCountry(CountryCode.uppercase(Locale.getDefault()))
                ApiConfig.getInstance().setCountryCode(CountryCode.uppercase(Locale.getDefault()))
            }
        } catch (e: Exception) {
            Logger.error("Get DeviceCountryCode: ${e.printStackTrace()}")
        }
    }

    /**
     * Appends the package name with dots turned into underscores: "configs" under package "a.b.c"
     * becomes "configs_a_b_c".
     */
    fun buildRemoteKey(key: String): String {
        val rcKey = if (key.contains("default")) {
            key + "_" + MainApplication.instance.packageName.replace(".", "_")
        } else {
            key + "_" + MainApplication.instance.packageName.replace(".", "_")
        }
        return rcKey
    }

    // 20 items per page, at least one page.
    fun calcPageCount(items: Int): Int {
        // Traces: 0 items gives 0 and then 1; 20 gives 1; 21 gives 2; 45 gives 3.
        var pageCount = items / 20
        if (items % 20 > 0) {
            pageCount++
        }
        return if (pageCount == 0) 1 else pageCount
    }

    @SuppressLint("Range")
    @RequiresApi(api = 29)
    fun findMediaUri(context: Context, filePath: String): Uri? {
        val contentUri: Uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val cursor: Cursor? = context.contentResolver.query(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), null, MediaStore.MediaColumns.DATA + "=?", arrayOf<String>(filePath), null)
        if (cursor != null) try {
            if (cursor.moveToFirst() && cursor.count > 0) {
                val id: String = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                cursor.close()
                return ContentUris.withAppendedId(contentUri, id.toLong())
            }
        } catch (ignored: IllegalArgumentException) {
            Logger.error(">>>>>>>>>While getting path for file")
        } finally {
            try {
                if (!cursor.isClosed) cursor.close()
            } catch (e: Exception) {
                Logger.errorWithCause(">>>>>>>>>While closing cursor", e)
            }
        }
        return null
    }

    fun toSpanned(text: String): Spanned {
        val result: Spanned
        // From API 24 the flagged overload is used; older releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(text, HTML_FLAG)
        } else {
            result = Html.fromHtml(text)
        }
        return result
    }

    /**
     * Appends "\n" after each line, so "a\r\nb" becomes "a\nb\n". An IOException keeps what was
     * read so far. The stream is closed in every case, and a null stream gives an empty string.
     */
    fun readStream(stream: InputStream?): String {
        if (stream == null) return ""
        val reader = BufferedReader(InputStreamReader(stream))
        val sb = StringBuilder()
        try {
            while (true) {
                val line = reader.readLine() ?: break
                sb.append(line).append("\n")
            }
        } catch (e: IOException) {
            Logger.warn(e, "getStringFromStream IOException")
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                Logger.warn(e, "getStringFromStream IOException")
            }
        }
        return sb.toString()
    }

    // Points the config storage URL at the European or Asian region for matching countries.
    fun remapUrlForRegion(countryCode: String, originUrl: String): String {
        val url: String
        var countryCode = countryCode
        var originUrl = originUrl
        countryCode = countryCode.lowercase(Locale.getDefault())
        // Each entry is two letters between commas, so a two-letter code matches only a whole
        // entry. An empty code is contained in any string and takes this first branch. Example:
        // "DE" lowercases to "de" and hits this list, so "/configstorage/" becomes
        // "/configstorageeu/" and "us-west-2" becomes "eu-west-2". "JP" takes the second list, and
        // "US" returns the URL unchanged.
        url = if (",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,".contains(countryCode)) {
            originUrl.replace("/configstorage/", "/configstorageeu/").replace("us-west-2", "eu-west-2")
        } else if (",af,am,az,bh,bd,bt,bn,kh,cx,cc,io,ge,id,ir,iq,il,jo,kz,kw,kg,la,lb,mo,my,mv,mn,mm,np,kp,om,ps,ph,qa,sa,sg,lk,sy,tj,th,tr,tm,ae,vn,tw,jp,kr,hk,cn,".contains(countryCode)) {
            originUrl.replace("/configstorage/", "/configstorageasia/").replace("us-west-2", "ap-southeast-1")
        } else {
            originUrl
        }
        return url
    }

    /**
     * Set only after a full classification. The early DT03 returns leave it null, so later calls
     * read the remote config again.
     */
    private var cachedConfig: DeviceModel? = null

    // Classifies the user by device name and country against the remote config lists; the result is cached.
    fun resolveUserGroup(context: Context?): DeviceModel {
        cachedConfig?.let { return it }
        var group = DeviceModel.DT03
        val fireRc = FirebaseRemoteConfig.getInstance()
        // Reads the JSON stored under the package-suffixed "configs" key. An empty value or "{}"
        // keeps the DT03 default.
        val jData = fireRc.getString(buildRemoteKey("configs"))
        if (jData.isEmpty() || jData == "{}") {
            return group
        }
        val config: JsonSetting?
        try {
            config = Gson().fromJson(jData, JsonSetting.getType())
        } catch (ex: JsonSyntaxException) {
            Logger.report(ex, "JsonSyntaxException error")
            return group
        }
        try {
            val commonInfo = config!!.commonInfo ?: return group
            val classifyUser = commonInfo.classifyUsers ?: return group
            // Device names match by case-insensitive prefix against each comma-separated entry,
            // and the country matches as a substring of topCountries. Both give DT01, neither
            // gives DT03 and one gives DT02. A null list, config or context throws
            // NullPointerException, which is reported and returns DT03 without caching.
            val topDevice = classifyUser.topDevices!!.split(",")
            var gotDevice = false
            val device = DeviceInfo.getDeviceName(context!!).lowercase(Locale.getDefault())
            for (item in topDevice) {
                if (device.startsWith(item.lowercase(Locale.getDefault()))) gotDevice = true
            }
            var gotCountry = false
            val country = AppSettings.getInstance().country.uppercase(Locale.ENGLISH)
            if (classifyUser.topCountries!!.contains(country)) gotCountry = true
            if (gotDevice && gotCountry) group = DeviceModel.DT01
            else if (!gotDevice && !gotCountry) group = DeviceModel.DT03
            else group = DeviceModel.DT02
        } catch (e: NullPointerException) {
            Logger.report(e, "Error get info Classify User")
            return group
        }
        cachedConfig = group
        return group
    }

    /**
     * Trims, encodes as UTF-8 and turns the "+" used for spaces into "%20", so " my song " gives
     * "my%20song". On an exception the untrimmed input is returned.
     */
    fun urlEncode(_in: String): String {
        return try {
            URLEncoder.encode(_in.trim(), "UTF-8").replace("+", "%20")
        } catch (ignored: Exception) {
            _in
        }
    }

    fun isTestMode(): Boolean = false

    fun isDebugBuild(): Boolean = false

    /**
     * Uses the same list and substring test as the first branch of remapUrlForRegion.
     */
    fun isEuropeanCountry(countryCode: String): Boolean {
        val lower = countryCode.lowercase(Locale.getDefault())
        return ",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,".contains(lower)
    }

    /**
     * Uses the system density rather than an activity's resources, and truncates the product.
     */
    fun dpToPixel(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    fun isValidEmail(email: String?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    // The same members under the names their callers use.
    fun trackAdLoad(adsType: AdsType, adId: String, status: StatusType, errorCode: Int? = null) =
        trackAdEvent(adsType, adId, status, errorCode)
    fun trackAdStatus(adType: AdsType, adUnit: String, status: StatusType) = trackAdEvent(adType, adUnit, status)
    fun trackAdsLoad(adType: AdsType, adUnit: String, status: StatusType, errorCode: Int? = null) =
        trackAdEvent(adType, adUnit, status, errorCode)
    fun logAdsEvent(adType: AdsType, adUnit: String, status: StatusType) = trackAdEvent(adType, adUnit, status)
    fun getDirectory(root: File?, vararg paths: String): File? = ensureDirectories(root, *paths)
    fun getDir(root: File?, vararg paths: String): File? = ensureDirectories(root, *paths)
    /**
     * Unlike its sibling aliases, this one asserts non-null, so a null from ensureDirectories
     * throws.
     */
    fun getFolder(root: File?, vararg paths: String): File = ensureDirectories(root, *paths)!!
    fun createFile(root: File?, vararg paths: String): File? = ensureDirectories(root, *paths)
    fun sanitizeFileName(name: String): String = buildFileName(name)
    fun sanitizeName(name: String): String = buildFileName(name)
    fun getFileName(name: String): String = buildFileName(name)
    fun toFileName(name: String): String = buildFileName(name)
    fun copyFile(ringtone: Ringtone, ringtoneFile: File?, nameFolder: String): File? =
        copyRingtoneToStorage(ringtone, ringtoneFile, nameFolder)
    fun copyFileAndroidQ(context: Context, ringtoneFile: File?, ringtone: Ringtone): File? =
        saveRingtoneToMediaStore(context, ringtoneFile, ringtone)
    fun saveToMediaStore(context: Context, body: ResponseBody?, downloadFile: File): Uri? =
        saveDownloadedFile(context, body, downloadFile)
    fun getMediaUri(context: Context, file: File): Uri? = findMediaUri(context, file.absolutePath)
    fun getContentUri(context: Context, filePath: String): Uri? = findMediaUri(context, filePath)
    fun pageIndexOf(items: Int): Int = calcPageCount(items)
    fun loadImage(imageView: ImageView, url: Uri?) = loadImageInto(imageView, url)
    /**
     * A null query encodes as the empty string.
     */
    fun encodeQuery(text: String?): String = urlEncode(text ?: "")
    /**
     * These aliases turn null, and any null from sanitizeText, into the empty string.
     */
    fun cleanQuery(text: String?): String = sanitizeText(text) ?: ""
    fun normalizeQuery(text: String?): String = sanitizeText(text) ?: ""
    fun normalize(text: String?): String = sanitizeText(text) ?: ""
    fun formatKeyword(text: String?): String? = sanitizeText(text)
    fun isValidKeyword(text: String?): Boolean = isLongEnough(text)
    fun formatText(text: String): Spanned = toSpanned(text)
    fun fromHtml(text: String): Spanned = toSpanned(text)
    fun normalizeText(text: String): Spanned = toSpanned(text)
    fun formatTime(duration: Int): String = formatDuration(duration)
    fun dpToPx(dp: Int): Int = dpToPixel(dp)
    fun getPixelSize(resource: Resources, dp: Float): Int = dpToPx(resource, dp)
    fun baseRemoteKey(key: String): String = buildRemoteKey(key)
    fun getFirebaseRemoteKey(key: String): String = buildRemoteKey(key)
    fun buildCountryUrl(countryCode: String, originUrl: String): String = remapUrlForRegion(countryCode, originUrl)
    fun getCountryCodeByLanguage(): String = updateLanguage()
    fun getDeviceModel(context: Context?): DeviceModel = resolveUserGroup(context)
    fun isAllowPermission(context: Context): Boolean = AppUtils.hasRequiredPermissions(context)
    /**
     * Upper-cases with Locale.ROOT before the lookup, so "us" passes.
     */
    fun isCountrySupported(country: String): Boolean = supportedCountries.contains(country.uppercase(Locale.ROOT))
    /**
     * The context argument is unused; the answer comes from NetworkStateMonitor.
     */
    fun isNetworkAvailable(context: Context? = null): Boolean = NetworkStateMonitor.isConnected()
    fun isAllowed(): Boolean = canShowAds()
    /** The device's night mode. */
    fun isDarkTheme(): Boolean =
        (MainApplication.instance.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    /** VIP as billing has recorded it. */
    fun isPremiumUser(): Boolean = BillingPreferences.getInstance(MainApplication.instance).isVip == true
    /**
     * Uses the smallest screen width, so rotating the device does not change the answer.
     */
    fun isTabletDevice(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
    fun isMainScreenVisible(context: Context): Boolean = context is MainActivity
    /**
     * Calendar.MONTH is compared with the DECEMBER constant, so this holds for the whole month.
     */
    fun isChristmasTime(): Boolean = Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER
    /** Countries whose config never comes from the bundled asset. */
    fun getRemoteOnlyCountries(): List<String> = listOf("SG")
    /** The path of the data files under a storage host. */
    fun getDataPath(): String = "data/"
    /** The hidden diagnostics gesture: logs the session's device and country. */
    fun onFourFingerTouch() {
        // Calling resolveUserGroup here can fill cachedConfig as a side effect.
        Logger.log("device ${resolveUserGroup(MainApplication.instance)}, country ${AppSettings.getInstance().country}")
    }
}
