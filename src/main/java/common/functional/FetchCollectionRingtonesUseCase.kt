/*
 * Loads the ringtone list for a tag. Five fixed tag strings each map to a different RingtoneDao
 * query, and any other tag is passed to CollectionRepository as a collection id. Any Exception
 * thrown by either repository is caught and returned as a Failure rather than propagated.
 */
package common.functional

import app.data.repository.CollectionRepository
import app.data.repository.RingtoneDao
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.db.entity.Ringtone

class FetchCollectionRingtonesUseCase(
    private val collectionRepository: CollectionRepository,
    private val ringtoneRepository: RingtoneDao
) : UseCase<FetchCollectionRingtonesUseCase.TagParams, List<Ringtone>>() {
    data class TagParams(val tag: String)

    override suspend fun run(params: TagParams): Result<Error, List<Ringtone>> {
        return try {
            // Matching is exact and case-sensitive: "enum_trending" reads local ringtones, while
            // "Enum_Trending" falls through to the collection lookup.
            val ringtones = when (params.tag) {
                "enum_trending" -> ringtoneRepository.getLocalRingtones()
                "enum_new_ringtone" -> ringtoneRepository.getAllRingtones()
                "enum_notify" -> ringtoneRepository.getPlayableRingtones()
                "enum_top_down" -> ringtoneRepository.getRecentRingtones()
                "enum_premium_ringtone" -> ringtoneRepository.getPopularRingtones()
                else -> collectionRepository.getCollectionRingtones(params.tag)
            }
            Result.Success(ringtones)
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }

}
