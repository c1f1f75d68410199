/*
 * Builds search suggestions and keywords from a local suggestion store and a remote API. Each
 * query is cleaned first. An empty query returns every stored suggestion, and a short one uses a
 * local lookup. A longer query asks the API for up to five results, and a failed call yields an
 * empty list. Keywords arrive from the API as one comma-separated string that is split into
 * indexed entries.
 */
package app.data.repository

import app.network.ApiResponse
import app.util.AppUtils2
import com.pelvoria.popular.freerings.data.db.entity.Suggestion
import com.pelvoria.popular.freerings.data.model.Keyword
import data.db.dao.SuggestionDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config.ApiConfig
import ringtone.api.ApiRepository

class SuggestRepositoryImpl(private val apiClient: ApiRepository, private val suggestionDao: SuggestionDao) : SuggestionRepository {

    override suspend fun searchSuggestions(query: String?): MutableList<Suggestion> {

        val dataSearch = mutableListOf<Suggestion>()
        val textSearch = AppUtils2.cleanQuery(query)

        if (textSearch.isNullOrEmpty()) {
            // Empty query: show all locally stored suggestions
            withContext(Dispatchers.IO) {
                dataSearch.addAll(suggestionDao.getAll())
            }
            return dataSearch
        } else {
            // Queries of one or two characters stay local, while a query such as "abc" reaches the
            // API.
            if (textSearch.length < 3) {
                // Short query: match against local suggestions only
                withContext(Dispatchers.IO) {
                    dataSearch.addAll(suggestionDao.getByQuery(textSearch))
                }
            } else {
                // The cleaned text is encoded before it is set as the query parameter.
                val params = ApiConfig.instance().searchParams().query(AppUtils2.encodeQuery(textSearch)).limit(5)
                val strRawSuggest = apiClient.getSuggestions(params.build())
                when (strRawSuggest) {
                    is ApiResponse.Success -> if (strRawSuggest.data.data.isNotEmpty()) {
                        dataSearch.addAll(strRawSuggest.data.data)
                    }

                    is ApiResponse.Failure -> {}
                }
            }
        }
        return dataSearch
    }

    override suspend fun insertSuggestion(query: String?, title: String, description: String, timestamp: Long): Long {
        suggestionDao.insert(query, title, description, timestamp)
        // The history time is updated after the insert, using the same query and timestamp.
        suggestionDao.updateHistoryTime(query,timestamp)
        // The result is always 1 and does not come from the DAO calls.
        return 1
    }

    override suspend fun getKeywords(): List<Keyword> {
        val params = ApiConfig.instance().keywordParams()
        val strRawKeywords = apiClient.getKeywords(params.toString())
        val entities = mutableListOf<Keyword>()
        when (strRawKeywords) {
            is ApiResponse.Success -> if (strRawKeywords.data.data.isNotEmpty()) {
                // The first entry holds all keywords as a comma-separated list
                strRawKeywords.data.data[0].name?.let {
                    for ((i,item) in it.split(",").withIndex()){
                        // Each keyword's id is its position as a string, so "a,b" gives ids "0"
                        // and "1".
                        entities.add(Keyword("$i", item))
                    }
                }
            }

            is ApiResponse.Failure -> {}
        }
        // At most 25 keywords are returned, so a list of 30 is cut to its first 25.
        return if (entities.size >= 25) entities.take(25).toMutableList() else entities
    }

    override suspend fun deleteSuggestion(suggestion: Suggestion) {
       suggestionDao.delete(suggestion)
    }

    companion object {
    }
}
