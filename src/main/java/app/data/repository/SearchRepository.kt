/*
 * Contract for paged online ringtone search, taking a text query and a result offset.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.model.LoadMoreOnline

interface SearchRepository {

    suspend fun searchRingtone(query: String, offset: Int): LoadMoreOnline
}
