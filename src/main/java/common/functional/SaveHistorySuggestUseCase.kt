/*
 * Stores a suggestion record from SaveHistoryParams through SuggestionRepository and returns the
 * Long from the insert as Success. Any Exception becomes Failure with ErrorFailure.
 */
package common.functional

import app.data.repository.SuggestionRepository
import app.usecase.ext.UseCase
import common.functional.Result.Failure
import common.functional.Result.Success

class SaveHistorySuggestUseCase(
    private val suggestRepository: SuggestionRepository
) : UseCase<SaveHistoryParams, Long>() {

    override suspend fun run(params: SaveHistoryParams): Result<Error, Long> {
        return try {
            // All four fields are forwarded in this order: keyword, type, source, timestamp.
            val suggests = suggestRepository.insertSuggestion(params.keyword, params.type, params.source, params.timestamp)
            Success(suggests)
        } catch (e: Exception) {
            Failure(ErrorFailure((e)))
        }
    }
}
