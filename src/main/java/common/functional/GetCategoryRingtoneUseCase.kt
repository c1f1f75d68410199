/*
 * Loads the category list from CategoryRepository and takes no real input, only UseCase.None. A
 * thrown Exception is caught and returned as Failure wrapping ErrorFailure, instead of reaching
 * the caller.
 */
package common.functional

import app.data.repository.CategoryRepository
import app.usecase.ext.UseCase
import common.functional.Result.Failure
import common.functional.Result.Success
import com.pelvoria.popular.freerings.data.model.ObjectCateJson

class GetCategoryRingtoneUseCase(
        private val categoryRepository: CategoryRepository
) : UseCase<UseCase.None, List<ObjectCateJson.Category>>() {

    override suspend fun run(params: UseCase.None): Result<Error, List<ObjectCateJson.Category>> {
        return try {
            val cats = categoryRepository.getCategory()
            Success(cats)
        } catch (e: Exception) {
            Failure(ErrorFailure(e))
        }
    }
}
