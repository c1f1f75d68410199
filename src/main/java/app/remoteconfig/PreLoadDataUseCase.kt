/*
 * Runs four repository reads in a fixed order as one use case, ignoring what they return and
 * reporting success once all four calls have returned.
 */
package app.remoteconfig

import app.data.repository.CategoryRepository
import app.data.repository.RingtoneDao
import app.usecase.ext.UseCase
import common.functional.Error
import common.functional.Result

class PreLoadDataUseCase(
    private val ringtoneRepository: RingtoneDao,
    private val categoryRepository: CategoryRepository
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun doWork(params: UseCase.None): Result<Error, UseCase.None> {
       // There is no try/catch, so an exception from any of these calls leaves doWork and skips
       // the later reads instead of becoming a Result.Failure.
       categoryRepository.getCategory()
        ringtoneRepository.getLocalRingtones()
        ringtoneRepository.getAllRingtones()
        ringtoneRepository.getRecentRingtones()

        return Result.Success(UseCase.None())

    }

}
