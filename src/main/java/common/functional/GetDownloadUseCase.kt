/*
 * Fetches ringtones from RingtoneDao through getRingtonesByArtist, takes no input and returns them
 * as Success. Any Exception from the DAO becomes Failure with ErrorFailure, so callers get a
 * Result instead of a throw.
 */
package common.functional

import app.data.repository.RingtoneDao
import app.usecase.ext.UseCase
import common.functional.Result.Failure
import common.functional.Result.Success
import com.pelvoria.popular.freerings.data.db.entity.Ringtone

class GetDownloadUseCase(
        private val ringtoneRepository: RingtoneDao,
) : UseCase<UseCase.None, List<Ringtone>>() {

    override suspend fun run(params: UseCase.None): Result<Error, List<Ringtone>> {
        return try {
            val ringtones = ringtoneRepository.getRingtonesByArtist()
            Success(ringtones)
        } catch (e: Exception) {
            Failure(ErrorFailure(e))
        }
    }
}
