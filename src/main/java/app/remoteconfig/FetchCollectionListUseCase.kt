/*
 * Wraps the collection repository's list fetch as a use case: doWork returns the repository's list
 * as a Success, and any Exception thrown while fetching becomes a Failure that holds that
 * exception, so callers get a Result instead of a throw.
 */
package app.remoteconfig

import app.data.repository.CollectionRepository
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import common.functional.Error
import common.functional.ExceptionFailure
import common.functional.Result

/** The collection list from the server; an empty list is a Success too. */
class FetchCollectionListUseCase(
    private val collectionRepository: CollectionRepository
) : UseCase<UseCase.None, List<ObjectCollection.Collection>>() {

    override suspend fun doWork(params: UseCase.None): Result<Error, List<ObjectCollection.Collection>> {
        return try {
            Result.Success(collectionRepository.getListCollection())
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
