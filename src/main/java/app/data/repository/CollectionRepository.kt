package app.data.repository

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.ObjectCollection.Collection
import kotlinx.coroutines.CoroutineScope

/**
 * Reads may return null, and saving accepts a null list and a null scope.
 */
interface CollectionRepository {
    suspend fun getCollections(): MutableList<Collection>?
    suspend fun saveCollections(list: MutableList<Collection>?, coroutineScope: CoroutineScope?)
    suspend fun getCollectionRingtones(): MutableList<Ringtone>?
    suspend fun getRingtonesByCollectionId(id: String?): MutableList<Ringtone>?
}
