/*
 * Room access for cached responses. The methods are not suspend, so callers must be off the main
 * thread.
 */
package data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvoria.popular.freerings.data.db.entity.CacheModel

/** The encrypted HTTP response cache of CacheInterceptor; called on OkHttp's threads. */
@Dao
interface CacheDao {
    /**
     * key is matched against the id column. Returns null on a miss.
     */
    @Query("SELECT * FROM CacheModel WHERE id = :key LIMIT 1")
    fun getByUrl(key: String): CacheModel?

    @Query("SELECT * FROM CacheModel")
    fun getAll(): List<CacheModel>

    /**
     * Rows are matched by primary key.
     */
    @Delete
    fun delete(list: List<CacheModel>)

    /**
     * A new entry with the same id overwrites the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cacheModel: CacheModel)
}
