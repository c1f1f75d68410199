/*
 * Resolves a category id to a LoadMoreOnline result. Six fixed id strings read a full list from
 * RingtoneDao and wrap it with a null second argument. Any other id is fetched page by page
 * through CategoryRepository. Exceptions from either source become a Failure.
 */
package common.functional

import app.data.repository.CategoryRepository
import app.data.repository.RingtoneDao
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.model.LoadMoreOnline

class FetchRingtoneByCategoryIdUseCase(
    private val categoryRepository: CategoryRepository,
    private val ringtoneRepository: RingtoneDao
) : UseCase<FetchRingtoneByCategoryIdUseCase.CateParams, LoadMoreOnline>() {
    /**
     * page is read only for ids outside the fixed set matched in run.
     */
    data class CateParams(val cateId: String, val page: Int)

    override suspend fun run(params: CateParams): Result<Error, LoadMoreOnline> {
        return try {

            // Unlike the collection use case, "enum_christmas_ringtone" is also a fixed id here,
            // mapped to downloaded ringtones. For fixed ids the page is ignored, so cateId
            // "enum_trending" with page 3 returns the same local list as page 1.
            val ringtones = when (params.cateId) {
                "enum_christmas_ringtone" -> LoadMoreOnline(
                    ringtoneRepository.getDownloadedRingtones(),
                    null
                )
                "enum_trending" -> LoadMoreOnline(ringtoneRepository.getLocalRingtones(), null)
                "enum_new_ringtone" -> LoadMoreOnline(
                    ringtoneRepository.getAllRingtones(),
                    null
                )
                "enum_notify" -> LoadMoreOnline(
                    ringtoneRepository.getPlayableRingtones(),
                    null
                )
                "enum_top_down" -> LoadMoreOnline(
                    ringtoneRepository.getRecentRingtones(),
                    null
                )
                "enum_premium_ringtone" -> LoadMoreOnline(
                    ringtoneRepository.getPopularRingtones(),
                    null
                )
                else -> {
                    // Paged category results are returned as delivered by the repository
                    categoryRepository.getRingtonesByCateId(
                        params.cateId,
                        params.page
                    )
                }
            }
            Result.Success(ringtones)

        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
