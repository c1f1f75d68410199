/*
 * Stores ringtone state in a local table through RingtoneDao and downloads ringtone audio through
 * ApiRepository. The favourite, download and delete operations read per-id counts to choose
 * between update, insert and insertNew, and they set isOnline and createdDate before writing. The
 * two download methods enqueue an asynchronous call and write the body to a file in a coroutine on
 * the caller's scope. They then poll a flag every 500 ms until a callback sets it, and report the
 * result by changing the ringtone's file field. The public file field is shared and is reassigned
 * by each download call.
 */
package app.data.repository

import android.os.Build
import android.os.Environment
import ringtone.api.ApiRepository
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.RingtoneFileUtils
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType
import com.tp.tracking.event.HomeType
import app.config.ApiConfig
import dao.RingtoneDao
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.session.SessionManager
import app.util.AppUtils
import app.util.AppUtils2

class DownloadRepositoryImpl (
    private val apiClient: ApiRepository,
    private val ringtoneDao: RingtoneDao
) : RingtoneSetter {
    /**
     * Holds the target of the most recent download call; downloadFile and retryDownload both
     * reassign it before enqueueing their request.
     */
    var file: File? = null
    override suspend fun updateFavorite(ringtone: Ringtone): Ringtone {
        // A missing or empty hometype is replaced with HomeType.NONE's value before the row is
        // written here.
        if (ringtone.hometype.isNullOrEmpty()) {
            ringtone.hometype = HomeType.NONE.value
        }
        withContext(Dispatchers.IO) {
            val countFavorite =  ringtoneDao.countFavorite(ringtone.id)
            // countFavorite decides which way the flag is toggled, and countById decides between
            // updating an existing row and adding a new one.
            val countEntry = ringtoneDao.countById(ringtone.id)
            // Toggles the favourite flag: set when no favourite row exists for this id, cleared
            // otherwise. online keeps the stored downloaded state: false only for a downloaded row.
            if(countFavorite <= 0){
                ringtone.isFavorite = true
                ringtone.isOnline = !ringtoneDao.isDownloaded(ringtone.id)
                ringtone.createdDate = System.currentTimeMillis()
                if(countEntry > 0){//update offline
                    ringtoneDao.update(ringtone)
                }else{//insert online
                    // A new row is added with insertNew when it becomes a favourite, while the
                    // clearing branch below uses insert instead.
                    ringtoneDao.insertNew(ringtone)
                }

            }else{
                ringtone.isFavorite = false
                ringtone.isOnline = !ringtoneDao.isDownloaded(ringtone.id)
                ringtone.createdDate = System.currentTimeMillis()
                if(countEntry > 0){//update offline
                    ringtoneDao.update(ringtone)
                }else{//insert online
                    ringtoneDao.insert(ringtone)
                }
            }
        }
        // The session's recent list is refreshed from getFavorites after the write, and this DAO
        // call runs in the Main context rather than IO.
        withContext(Dispatchers.Main){
            SessionManager.getInstance().setRecentRingtones(ringtoneDao.getFavorites())
        }
        return ringtone
    }

    override suspend fun deleteDownload( ringtone: Ringtone): Ringtone {
        withContext(Dispatchers.IO) {
            // This method acts only when a row exists for the id: it marks the ringtone online and
            // stamps createdDate, then updates if a favourite row exists or inserts otherwise.
            // With no row, nothing is written and the ringtone is returned unchanged.
            val countEntry = ringtoneDao.countById(ringtone.id)
            val countOfflineEntry = ringtoneDao.countFavorite(ringtone.id)
            if(countEntry > 0){
                ringtone.isOnline = true
                ringtone.createdDate = System.currentTimeMillis()
                if(countOfflineEntry > 0){
                    ringtoneDao.update(ringtone)
                }else{
                    ringtoneDao.insert(ringtone)
                }
            }

        }
        return ringtone
    }

    override suspend fun sendRequestDownloadDone( ringtone: Ringtone): Ringtone {
        withContext(Dispatchers.IO) {
            // Builds the report URL from the id, the DOWNLOAD set type's shortName and the
            // ringtone's datatype.
            val request = ApiConfig.api.ringtoneUrls.ringtoneSetUrl(ringtone.id, RingSetType(RingSetType.RingType.DOWNLOAD).shortName, ringtone.datatype).build()
            val call: Call<String> = apiClient.fetchUrl(request)
            // enqueue returns at once, so this method returns before the server answers; the
            // outcome is only logged and never changes the ringtone.
            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        Logger.info("Send feedback download success")
                    } else {
                        Logger.error("Send feedback not success: $call")
                    }
                }
                override fun onFailure(call: Call<String>, t: Throwable) {
                    Logger.error(t.message, "Send feedback error")
                }
            })
        }
        return ringtone
    }

    private fun writeResponseBody(
        body: ResponseBody, file: File
    ): Boolean {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        // an IOException while writing or while closing the streams yields false
        return try {
            try {
                // Copies the stream in 4096-byte chunks until read returns -1; for example, a
                // 10000-byte body is written as 4096, 4096 and 1808 bytes.
                val fileReader = ByteArray(4096)
                body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) break
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()

                true
            } finally {
                // Both streams are closed whether or not the copy succeeded; either may still be
                // null if opening failed.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            false
        }
    }

    override suspend fun downloadFile(ringtone: Ringtone, type: RingSetType, scope: CoroutineScope): Ringtone {
        withContext(Dispatchers.IO) {
            // The sanitized name is passed to RingtoneFileUtils.getFile to choose the target file.
            val filename = AppUtils2.sanitizeName(ringtone.name)
            this@DownloadRepositoryImpl.file = RingtoneFileUtils.getFile(filename)
            val file = this@DownloadRepositoryImpl.file
            // url is preferred, and path is used when url is null or empty.
            var fileUrl  = ringtone.url
            if (ringtone.url.isNullOrEmpty()) {
                fileUrl = ringtone.path
            }
            // Clearing file to an empty string marks the download as pending. After return, an
            // absolute path means saved, an empty string means the response was unsuccessful, the
            // write failed or no reply came in time, and null means the call failed.
            ringtone.file = ""
            // Ref.BooleanRef gives the callbacks a mutable flag that the polling loop below reads.
            val stop = Ref.BooleanRef()
            val urlPath =  ApiConfig.api.ringtoneUrls.path(fileUrl.toString()).build()
            val call = apiClient.downloadFile(urlPath)
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // The body is written in a coroutine launched on the caller's scope with the
                    // Main dispatcher, so the ringtone is updated apart from this method's own
                    // coroutine.
                    scope.launch(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val body = response.body()
                            // The target file is the one captured when the request was sent, so
                            // another download started meanwhile does not change it.
                            val isSaveFile = writeResponseBody(body!!, file!!)//download remote file
                            if(isSaveFile){
                                ringtone.file = file!!.absolutePath
                                Logger.info(">>>>>>>>>>>>>>>>DownFileCacheSuccess:" + file + ", size: " + file?.length())
                            }else{
                                // The file is removed when writing fails or when the response is
                                // unsuccessful.
                                AppUtils.deleteFile(file)
                                Logger.error(">>>>>>>>>>>>>>>AppUtils.deleteFileCache")
                            }
                        } else {
                            AppUtils.deleteFile(file)
                            Logger.error(">>>>>>>>>>>>>>>AppUtils.deleteFileCache")
                        }
                        stop.element = true
                    }
                }
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Logger.error(">>>>>>>>>>>>>>>download onFailure")
                    Logger.error(">>>>>>>>>>>>>>>AppUtils.deleteFileCache")
                    // Unlike onResponse, this runs directly in the callback without launching a
                    // coroutine, and it sets file to null rather than leaving it empty.
                    AppUtils.deleteFile(file)
                    ringtone.file = null
                    stop.element = true
                }
            })
            // Checks the flag at most 41 times with a 500 ms wait after each check, about 20.5
            // seconds in all, then returns whether or not a callback has finished.
            for (i in 0..40) {
                if (stop.element) break
                delay(500)
            }
        }
        return ringtone
    }

    override suspend fun retryDownload(ringtone: Ringtone, type: RingSetType, scope: CoroutineScope): Ringtone {
        withContext(Dispatchers.IO) {
            val filename = AppUtils2.sanitizeName(ringtone.name)
            // A saved path is reused only if that file exists and is non-empty; otherwise the
            // target is rebuilt. An empty file string gives a file that does not exist, so that
            // case is rebuilt too.
            if (ringtone.file != null) {
                this@DownloadRepositoryImpl.file = File(ringtone.file!!)
            } else {
                this@DownloadRepositoryImpl.file = null
            }
            val fileTest = this@DownloadRepositoryImpl.file
            if (fileTest == null ||  fileTest.exists()
                    .not() || fileTest.length() <= 0){
                // On API 29 and later the standard ringtones directory name is used and older
                // versions use the set type's folder, both resolved under external storage by
                // getDirectory.
                val file = AppUtils2.getDirectory(
                    Environment.getExternalStorageDirectory(),
                    if (Build.VERSION.SDK_INT >= 29) Environment.DIRECTORY_RINGTONES else type.folder
                )
                this@DownloadRepositoryImpl.file = File(file, filename)
            }
            val target = this@DownloadRepositoryImpl.file

            var fileUrl  = ringtone.url
            if (ringtone.url.isNullOrEmpty()) {
                fileUrl = ringtone.path
            }

            ringtone.file = ""
            val stop = Ref.BooleanRef()
            val urlPath =  ApiConfig.api.ringtoneUrls.path(fileUrl.toString()).build()
            var url = urlPath
            // A relative path is made absolute with the base URL and tagged with the error=storage
            // query; for example, a.mp3 becomes the base URL followed by a.mp3?error=storage.
            if (!url.startsWith("http")) {
                url = "${ApiConfig.baseUrl}$url?error=storage"
            }
            val call = apiClient.downloadFile(url)

            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    scope.launch(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // On API 29 and later the body goes to saveToMediaStore, and any
                            // non-null result counts as saved; older versions write the target
                            // file directly.
                            if (Build.VERSION.SDK_INT >= 29) {
                                val context = MainApplication.instance
                                val isSaveFileDefault =
                                    AppUtils2.saveToMediaStore(context, response.body(), target!!)
                                if (isSaveFileDefault != null) {
                                    Logger.error(">>>>>>>>>>>>>>>isSaveFileDownloadRetrySuccessAndroidQ")
                                    ringtone.file = target!!.absolutePath
                                    // A successful retry also marks the ringtone offline, which
                                    // downloadFile does not do.
                                    ringtone.isOnline = false
                                } else {
                                    ringtone.file = null
                                    Logger.error(">>>>>>>>>>>>>>>isSaveFileFalse")
                                }
                            } else {
                                val isSaveFileDefault = writeResponseBody(response.body()!!, target!!)
                                if(isSaveFileDefault){
                                    Logger.error(">>>>>>>>>>>>>>>isSaveFileDownloadRetrySuccess")
                                    ringtone.file = target!!.absolutePath
                                    ringtone.isOnline = false
                                }else{
                                    ringtone.file = null
                                    Logger.error(">>>>>>>>>>>>>>>isSaveFileFalse")
                                }
                            }
                        } else {
                            ringtone.file = null
                            Logger.error(">>>>>>>>>>>>>>>isSaveFileFalse")
                        }
                        stop.element = true
                    }
                }
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Logger.error(">>>>>>>>>>>>>>>download onFailure")
                    ringtone.file = null
                    stop.element = true
                }
            })
            // Unlike downloadFile, this loop has no cap and waits in 500 ms steps until a callback
            // sets the flag.
            while (stop.element.not()){
                delay(500)
            }
        }
        return ringtone
    }


    override suspend fun updateDownload(ringtone: Ringtone): Ringtone {
        // As in updateFavorite, an empty hometype is replaced before the row is written.
        if (ringtone.hometype.isNullOrEmpty()) {
            ringtone.hometype = HomeType.NONE.value
        }
        withContext(Dispatchers.IO) {
            val countEntry = ringtoneDao.countById(ringtone.id)
            val countOfflineEntry = ringtoneDao.countFavorite(ringtone.id)
            // The ringtone is saved as offline whether or not a row exists for this id. In
            // both cases an existing favourite row is updated instead of inserted.
            if(countEntry == 0){
                ringtone.isOnline = false
                ringtone.createdDate = System.currentTimeMillis()
                if(countOfflineEntry > 0){
                    ringtoneDao.update(ringtone)
                }else{
                    // When no row exists for the id, insertNew adds it; in the other branch an
                    // existing row that is not a favourite goes through insert.
                    ringtoneDao.insertNew(ringtone)
                }
            }else{
                ringtone.isOnline = false
                ringtone.createdDate = System.currentTimeMillis()
                if(countOfflineEntry > 0){//update offline
                    ringtoneDao.update(ringtone)
                }else{//insert offline
                    ringtoneDao.insert(ringtone)
                }
            }
        }
        return ringtone
    }
}
