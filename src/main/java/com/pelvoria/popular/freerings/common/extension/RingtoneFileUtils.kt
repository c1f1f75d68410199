/*
 * Resolves files for downloaded ringtones under the DOWNLOAD ring type's folder inside the
 * application cache directory. The cache directory, the download folder and its creation are all
 * deferred until first use. getFile makes sure the folder exists before building a path, while
 * findCachedFile returns an existing file for a ringtone, or null when it is absent or lookup
 * throws.
 */
package com.pelvoria.popular.freerings.common.extension

import android.content.Context
import app.util.AppUtils2
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType
import java.io.File

object RingtoneFileUtils {

    private const val TAG = "FileUtils"

    private val downloadFolderName = RingSetType(RingSetType.RingType.DOWNLOAD).folder
    private val lazyCacheDirectory = lazy { MainApplication.getInstance().cacheDir }
    /**
     * This is evaluated once, when the object initialises: for example, 3 GB total gives 8192 and
     * 2 GB gives 4096, since the test is strictly greater.
     */
    private val bufferSize = if (MainApplication.getInstance().getTotalMemoryGb() > 2) 8192 else 4096

    private val downloadDirectoryLazy = lazy {
        val file = File(cacheDirectory, downloadFolderName)
        if (!file.exists()) {
            // mkdir creates only the last level, and its result is not checked.
            file.mkdir()
        }
        file
    }


    private val downloadDirectory: File
        get() {
            return downloadDirectoryLazy.value
        }
    val cacheDirectory: File
        get() {
            return lazyCacheDirectory.value
        }

    fun findCachedFile(context: Context, ringtone: Ringtone): File? {
        try {
            // This builds the path from the given context's cache directory through AppUtils2, not
            // from the lazy download folder, and the file name comes from AppUtils2.toFileName.
            val parentFile = AppUtils2.getDir(context.cacheDir, RingSetType(RingSetType.RingType.DOWNLOAD).folder)
            val file = File(parentFile, AppUtils2.toFileName(ringtone.name))
            if (file.exists()) {
                return file
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun getFile(fileName: String): File {
        // The lazy value creates the folder only once, so this check recreates it if it was
        // deleted afterwards.
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdir()
        }
        return File(downloadDirectory, fileName)
    }
}
