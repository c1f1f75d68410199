/*
 * Searches stored suggestions by keyword through SuggestionRepository as a UseCase. The returned
 * list becomes Success, and any thrown Exception becomes Failure carrying ErrorFailure.
 */
package common.functional

import app.data.repository.SuggestionRepository
import app.usecase.ext.UseCase
import common.functional.Result.Failure
import common.functional.Result.Success
import com.pelvoria.popular.freerings.data.db.entity.Suggestion

class FetchSuggestUseCase(
    private val suggestRepository: SuggestionRepository
) : UseCase<KeywordParams, List<Suggestion>>() {

    override suspend fun run(params: KeywordParams): Result<Error, List<Suggestion>> {
        return try {
            // The keyword is passed on exactly as given, including null.
            val suggests = suggestRepository.searchSuggestions(params.keyword)
            Success(suggests)
        } catch (e: Exception) {
            Failure(ErrorFailure((e)))
        }
    }
}
