/*
 * Declares suspend operations that each take a Ringtone and return a Ringtone; downloadFile and
 * retryDownload also take a RingSetType and a CoroutineScope.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType
import kotlinx.coroutines.CoroutineScope

interface RingtoneSetter {
    suspend fun updateFavorite(ringtone: Ringtone): Ringtone
    suspend fun deleteDownload(ringtone: Ringtone): Ringtone
    suspend fun sendRequestDownloadDone(ringtone: Ringtone): Ringtone
    suspend fun downloadFile(
        ringtone: Ringtone,
        type: RingSetType,
        scope: CoroutineScope
    ): Ringtone
    suspend fun retryDownload(ringtone: Ringtone, type: RingSetType, scope: CoroutineScope): Ringtone
    suspend fun updateDownload(ringtone: Ringtone): Ringtone

}
