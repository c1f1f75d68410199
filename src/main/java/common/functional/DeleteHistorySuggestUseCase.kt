package common.functional

import app.data.repository.SuggestionRepository
import app.usecase.ext.UseCase

/** Removes one entry from the search history. */
class DeleteHistorySuggestUseCase(
    private val suggestRepository: SuggestionRepository
) : UseCase<DeleteHistorySuggestParams, UseCase.None>() {

    /**
     * Any exception from the repository is caught and returned as a Failure wrapping it. Success
     * carries no data. The caller only learns whether the delete went through.
     */
    override suspend fun doWork(params: DeleteHistorySuggestParams): Result<Error, UseCase.None> {
        return try {
            suggestRepository.deleteSuggestion(params.suggestion)
            Result.Success(UseCase.None())
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
