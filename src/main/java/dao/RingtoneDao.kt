/*
 * Room queries on the local Ringtone table, all suspend. Favourites are rows with isFavorite = 1
 * and downloads are rows with isOnline = 0. The list queries sort by createdDate, newest first.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/**
 * The ringtones kept on the device: favourites (isFavorite = 1) and downloads (isOnline = 0, the
 * file is stored locally). Newest first.
 */
@Dao
interface RingtoneDao {
    /**
     * 0 when no row has this id.
     */
    @Query("SELECT COUNT(*) FROM Ringtone WHERE id = :id")
    suspend fun countById(id: String): Int

    @Query("SELECT COUNT(*) FROM Ringtone WHERE id = :id AND isFavorite = 1")
    suspend fun countFavorite(id: String): Int

    /**
     * REPLACE overwrites a row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ringtone: Ringtone)

    /**
     * IGNORE leaves an existing row with the same key untouched and drops the new one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertNew(ringtone: Ringtone)

    /**
     * Matches by primary key. If no row matches, nothing changes.
     */
    @Update
    suspend fun update(ringtone: Ringtone)

    /**
     * null when no row has this id.
     */
    @Query("SELECT * FROM Ringtone WHERE id = :id LIMIT 1")
    suspend fun getRingtoneById(id: String): Ringtone?

    @Query("SELECT * FROM Ringtone WHERE isFavorite = 1 ORDER BY createdDate DESC")
    suspend fun getFavorites(): List<Ringtone>

    /**
     * Same rows and order as getFavorites.
     */
    @Query("SELECT * FROM Ringtone WHERE isFavorite = 1 ORDER BY createdDate DESC")
    suspend fun getFavoriteRingtones(): List<Ringtone>

    /** The downloaded ringtones. */
    @Query("SELECT * FROM Ringtone WHERE isOnline = 0 ORDER BY createdDate DESC")
    suspend fun getRingtonesByArtist(): List<Ringtone>

    /** The favourites, whose marks the online lists take over. */
    @Query("SELECT * FROM Ringtone WHERE isFavorite = 1 ORDER BY createdDate DESC")
    suspend fun getUnsyncedRingtones(): List<Ringtone>

    /**
     * COUNT(*) > 0 maps to true when a local row exists.
     */
    @Query("SELECT COUNT(*) > 0 FROM Ringtone WHERE id = :id AND isOnline = 0")
    suspend fun isDownloaded(id: String): Boolean

    @Query("SELECT COUNT(*) > 0 FROM Ringtone WHERE id = :id AND isFavorite = 1")
    suspend fun isFavorite(id: String): Boolean
}
