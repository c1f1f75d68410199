/*
 * Loads ringtones through RingtoneDao.getRingtonesByCategory, takes no input and returns them as
 * Success. When the call throws an Exception, it is wrapped in ExceptionFailure, not ErrorFailure,
 * so this Failure holds a different Error subtype.
 */
package common.functional

import app.data.repository.RingtoneDao
import app.usecase.ext.UseCase
import common.functional.Result.Failure
import common.functional.Result.Success
import com.pelvoria.popular.freerings.data.db.entity.Ringtone

class RetryFetchRingtoneUseCase(
    private val ringtoneRepository: RingtoneDao
) : UseCase<UseCase.None, List<Ringtone>>() {

    override suspend fun run(params: UseCase.None): Result<Error, List<Ringtone>> {
        return try {
            val ringtones =  ringtoneRepository.getRingtonesByCategory()
            Success(ringtones)
        } catch (e: Exception) {
          Failure(ExceptionFailure((e)))
        }
    }
}
