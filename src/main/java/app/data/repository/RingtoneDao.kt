/*
 * Declares suspend read queries that each return a list of Ringtone entities for one view or
 * state, plus a batch saveRingtones write. None of the reads takes an argument, so any selection,
 * such as by category or artist, is fixed inside the implementation.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

interface RingtoneDao {
    suspend fun getFavoriteRingtones(): List<Ringtone>
    suspend fun getDownloadedRingtones(): List<Ringtone>
    suspend fun getRecentRingtones(): List<Ringtone>
    suspend fun getPopularRingtones(): List<Ringtone>
    suspend fun getRingtonesByCategory(): List<Ringtone>
    suspend fun getRingtonesByArtist(): List<Ringtone>
    suspend fun getLocalRingtones(): List<Ringtone>
    suspend fun getRingtoneHistory(): List<Ringtone>
    suspend fun saveRingtones(ringtones: List<Ringtone>)
    suspend fun getUnsyncedRingtones(): List<Ringtone>
    suspend fun getPlayableRingtones(): List<Ringtone>
    suspend fun getAllRingtones(): List<Ringtone>
}
