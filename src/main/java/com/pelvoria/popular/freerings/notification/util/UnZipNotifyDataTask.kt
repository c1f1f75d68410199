/*
 * Runs as a WorkManager worker that extracts the zip bundled as raw resource notify_data into a
 * directory under the app cache, writing one file per entry. After every entry is written, it
 * shows a notification and records in AppSettings that the data was unpacked. Any exception stops
 * the extraction, is logged, and closes the streams; doWork still reports success, so WorkManager
 * does not retry.
 */
package com.pelvoria.popular.freerings.notification.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelvoria.popular.freerings.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger
import notify.NotifyRepository
import app.settings.AppSettings
import app.util.AppUtils2

class UnZipNotifyDataTask(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        /**
         * This is the size of the copy buffer in bytes; an entry of 5000 bytes is copied in reads
         * of 2048, 2048 and 904.
         */
        private const val UNZIP_BUFFER = 2048
    }

    private fun unzipDataFile(context: Context){
        var isr: InputStream? = null
        var zis: ZipInputStream? = null
        try {
            val destPath = AppUtils2.createFile(context.cacheDir, "files")
            val intRawFile = R.raw.notify_data
            isr = context.resources.openRawResource(intRawFile)
            // A null directory from createFile throws here and lands in the catch, so nothing is
            // extracted.
            val canonicalPath: String = destPath!!.canonicalPath
            zis = ZipInputStream(isr)
            var ze: ZipEntry? = null
            // Each pass moves the stream to the next entry's header; null means the archive is
            // exhausted.
            while (zis.nextEntry.also { ze = it } != null) {
                val fileName = ze!!.name
                val destFile =
                    File(canonicalPath, fileName)
                val path: String = destFile.canonicalPath

                //Защита от Zip Slip уязвимости
                if (!path.startsWith(canonicalPath)) {
                    // An entry such as ../x resolves outside the target directory and throws here;
                    // the catch logs it, extraction stops at that entry, and the flag stays unset.
                    throw SecurityException("FileZip Invalid")
                }
                if (!destFile.exists()) destFile.createNewFile()
                // write file content
                val fout = FileOutputStream(destFile)
                val buffer = BufferedOutputStream(fout)
                try {
                val buf = ByteArray(UNZIP_BUFFER)
                var len: Int
                // read returns bytes of the current entry only and -1 at its end, so each file
                // gets just its own entry's data.
                while (zis.read(buf, 0, UNZIP_BUFFER).also { len = it } != -1) buffer.write(
                    buf,
                    0,
                    len)
                zis.closeEntry()
                } finally {
                buffer.close()
                }
                fout.flush()
                fout.close() // close and free resources
            }
            zis.close()
            // This runs only after a successful extraction, so the flag is not set on failure.
            NotifyRepository.showNotification(context)
            AppSettings.getInstance().setUnZipRawData(true)
        } catch (ex: Exception) {
            Logger.logError(ex, "unzipDataFile Error")
            try {
                zis?.close()
            } catch (e: Exception) {
                Logger.logError(e, "unzipDataFile Error")
            }
            if (isr != null) {
                try {
                    isr.close()
                } catch (e: Exception) {
                    Logger.logError(e, "unzipDataFile Error")
                }
            }
        }
    }

    override fun doWork(): Result {
        // doWork already runs on a background thread, so extraction finishes before success is
        // reported.
        unzipDataFile(applicationContext)
        return Result.success()
    }
}
