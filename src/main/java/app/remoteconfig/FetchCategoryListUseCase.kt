package app.remoteconfig

import app.data.repository.CategoryRepository
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import common.functional.Error
import common.functional.ExceptionFailure
import common.functional.Result

/** The category list (the session's, else the server's); an empty list is a Success too. */
class FetchCategoryListUseCase(
    private val categoryRepository: CategoryRepository
) : UseCase<UseCase.None, List<ObjectCateJson.Category>>() {

    override suspend fun doWork(params: UseCase.None): Result<Error, List<ObjectCateJson.Category>> {
        return try {
            Result.Success(categoryRepository.getCategory())
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
