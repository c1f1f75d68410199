/*
 * Registers an audio file with the MediaStore and applies the resulting content URI, either as a
 * contact's custom ringtone or as a system default sound. The file path comes from the Ringtone's
 * stored path or is built from a folder and a file name. On Android Q and later the URI comes from
 * AppUtils2.getMediaUri, while older versions insert or update a MediaStore row directly. Every
 * failure path returns the SetRingtoneResult with only ringSetType filled, so a null savedUri
 * means nothing was applied.
 */
package app.data.repository

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.provider.MediaStore
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult
import logging.Logger
import app.util.AppUtils2
import java.io.File

class LocalDataSource(private val context: Context) : RingtoneSetter2 {

    @SuppressLint("Range")
    override suspend fun setRingtone(
        ringtone: Ringtone,
        ringSetType: RingSetType,
        ringUri: Uri?
    ): SetRingtoneResult {
        val result = SetRingtoneResult()
        result.ringSetType = ringSetType

        // When no path is stored, the location is derived instead: on Q and later the folder is
        // always the ringtones directory, and on older versions it comes from ringSetType.folder.
        val file: File = if (ringtone.file != null) {
            File(ringtone.file!!)
        } else {
            val folder: File = AppUtils2.getFolder(
                Environment.getExternalStorageDirectory(),
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Environment.DIRECTORY_RINGTONES
                    else -> ringSetType.folder
                }
            )
            val fileName = AppUtils2.getFileName(ringtone.name)
            File(folder, fileName)
        }

        val uri: Uri

        // Add the media to the MediaStore
        val contentValues = ContentValues()
        var newUri: Uri? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            newUri = AppUtils2.getMediaUri(context, file)
            // On Q and later the URI comes only from getMediaUri, and a null result ends the call
            // without a savedUri.
            uri = newUri ?: return result
        } else {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
            // Each flag is true only when its column name equals ringSetType.type, so at most one
            // of the three is true, and none is when the type matches no column name.
            contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_RINGTONE == ringSetType.type)
            contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_NOTIFICATION == ringSetType.type)
            contentValues.put(MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.IS_ALARM == ringSetType.type)
            contentValues.put(MediaStore.Audio.Media.IS_MUSIC, false)
            contentValues.put(MediaStore.Audio.Media.ARTIST, "ringtones")
            contentValues.put(MediaStore.Audio.Media.DATA, file.absolutePath)
            contentValues.put(MediaStore.Audio.Media.TITLE, file.name)
            contentValues.put(MediaStore.Audio.Media.SIZE, file.length())

            val communicationsUri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
            val cursor = context.contentResolver.query(
                communicationsUri!!,
                null,
                MediaStore.MediaColumns.DATA + "=?",
                arrayOf(file.absolutePath),
                null
            )

            // If a row is already keyed by this file path, it is updated in place so the
            // MediaStore gets no duplicate entry; otherwise a new row is inserted.
            if (cursor != null && cursor.moveToFirst() && cursor.count > 0) {
                val id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID))
                newUri = ContentUris.withAppendedId(communicationsUri, java.lang.Long.valueOf(id))
                context.contentResolver.update(newUri, contentValues, null, null)
                cursor.close()
            } else {
                cursor?.close()
                try {
                    // An IllegalArgumentException from insert is logged and ends the call without
                    // a savedUri.
                    newUri = context.contentResolver.insert(communicationsUri, contentValues)
                } catch (e: IllegalArgumentException) {
                    Logger.exception(e, "SetRingtoneRepository setRingtone Error insert URI Ringtone")
                    return result
                }
            }
            uri = newUri ?: return result
        }

        // For the contact type, the URI is written into the CUSTOM_RINGTONE column of the row at
        // ringUri. A null ringUri skips that write, yet savedUri is still set below.
        if (RingSetType(RingSetType.RingType.CONTACT).type == ringSetType.type) {
            if (ringUri != null) {
                val values = ContentValues(1)
                values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, uri.toString())
                context.contentResolver.update(ringUri, values, null, null)
            }
        } else {
            try {
                // Other types set the system default for ringSetType.mediaType, and an
                // IllegalArgumentException here is logged and returns without a savedUri.
                RingtoneManager.setActualDefaultRingtoneUri(context, ringSetType.mediaType, uri)
            } catch (e: IllegalArgumentException) {
                Logger.exception(e, "SetRingtoneRepository Error set ringtone")
                return result
            }
        }

        result.savedUri = uri
        result.ringSetType = ringSetType
        return result
    }
}
