package data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.pelvoria.popular.freerings.data.db.entity.Suggestion

/** The search history, latest search first. */
@Dao
interface SuggestionDao {
    @Query("SELECT * FROM Suggestion ORDER BY time DESC")
    suspend fun getAll(): List<Suggestion>

    @Query("SELECT * FROM Suggestion WHERE name LIKE '%' || :text || '%' ORDER BY time DESC")
    suspend fun getByQuery(text: String): List<Suggestion>

    /** A name already in the history keeps its row; updateHistoryTime then moves it up. */
    @Query("INSERT OR IGNORE INTO Suggestion (name, id, type, searchkey, time) VALUES (:query, :query, :title, :description, :timestamp)")
    suspend fun insert(query: String?, title: String?, description: String?, timestamp: Long)

    @Query("UPDATE Suggestion SET time = :timestamp WHERE name = :query")
    suspend fun updateHistoryTime(query: String?, timestamp: Long)

    @Delete
    suspend fun delete(suggestion: Suggestion)
}
