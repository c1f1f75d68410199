package app.data.repository

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType
import kotlinx.coroutines.CoroutineScope

/**
 * Each step takes a ringtone and returns one, so the result of one step can be passed to the next.
 */
interface RingtoneSetter {
    suspend fun prepareRingtone(item: Ringtone): Ringtone
    suspend fun downloadRingtone(item: Ringtone): Ringtone
    suspend fun cacheRingtone(item: Ringtone): Ringtone
    suspend fun setRingtoneForContact(
        item: Ringtone,
        type: RingSetType,
        scope: CoroutineScope
    ): Ringtone
    suspend fun setRingtoneForAlarm(item: Ringtone, type: RingSetType, scope: CoroutineScope): Ringtone
    suspend fun toggleFavorite(item: Ringtone): Ringtone

}
