/*
 * Contract for storing, searching and deleting search suggestions and for reading keywords, where
 * insertSuggestion takes a timestamp and returns a Long.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.db.entity.Suggestion
import com.pelvoria.popular.freerings.data.model.Keyword

interface SuggestionRepository {

    suspend fun searchSuggestions(query: String?): List<Suggestion>
    suspend fun insertSuggestion(title: String?, query: String, action: String, time: Long): Long
    suspend fun getKeywords(): List<Keyword>
    suspend fun deleteSuggestion(suggestion: Suggestion)
}
