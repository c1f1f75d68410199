/*
 * Runs a paged ringtone search through SearchRepository, passing key and page unchanged. The
 * returned LoadMoreOnline is wrapped in Success, and any thrown Exception is wrapped in Failure.
 */
package common.functional

import app.data.repository.SearchRepository
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.model.LoadMoreOnline

class FetchRingtonesByKeywordUseCase(private val searchRepository: SearchRepository) :
    UseCase<FetchRingtonesByKeywordUseCase.DataParams, LoadMoreOnline>() {
    data class DataParams(val key: String, val page: Int)

    override suspend fun run(params: DataParams): Result<Error, LoadMoreOnline> {
        return try {
            Result.Success(searchRepository.searchRingtone(params.key, params.page))
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }

}
