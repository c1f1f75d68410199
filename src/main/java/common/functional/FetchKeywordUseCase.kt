/*
 * Fetches the keyword list from SuggestionRepository with no input (UseCase.None), returning any
 * thrown Exception as a Failure instead of rethrowing it.
 */
package common.functional

import app.data.repository.SuggestionRepository
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.model.Keyword

class FetchKeywordUseCase(private val suggestRepository: SuggestionRepository) :
    UseCase<UseCase.None, List<Keyword>>() {
    override suspend fun run(params: UseCase.None): Result<Error, List<Keyword>> {
        return try {
            val kwd = suggestRepository.getKeywords()
            Result.Success(kwd)
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
