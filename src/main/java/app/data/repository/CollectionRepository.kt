package app.data.repository

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.ObjectCollection.Collection
import kotlinx.coroutines.CoroutineScope

/**
 * Reads return empty lists rather than null, and saving accepts a null scope.
 */
interface CollectionRepository {
    suspend fun getListCollection(): List<Collection>
    suspend fun setListCollectionData(data: List<Collection>, scope: CoroutineScope?)
    suspend fun getTopCollections(): List<Ringtone>
    suspend fun getCollectionRingtones(id: String): List<Ringtone>
}
