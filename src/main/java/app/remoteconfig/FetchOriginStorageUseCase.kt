package app.remoteconfig

import app.data.repository.OriginStorageRepository
import app.usecase.ext.UseCase
import common.functional.Error
import common.functional.ExceptionFailure
import common.functional.Result

/**
 * Loads the origin storage settings into ApiConfig (retrying until they come); the Boolean is
 * what OriginStorageRepository.startGetOriginStorage returned.
 */
class FetchOriginStorageUseCase(
    private val originStorageRepository: OriginStorageRepository
) : UseCase<UseCase.None, Boolean>() {

    override suspend fun doWork(params: UseCase.None): Result<Error, Boolean> {
        return try {
            Result.Success(originStorageRepository.startGetOriginStorage())
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
