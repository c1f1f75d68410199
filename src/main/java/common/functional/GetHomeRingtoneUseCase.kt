/*
 * Picks one of two RingtoneDao queries by Params.isNextPage and wraps the list in Success. Any
 * Exception is caught and returned as Failure with ErrorFailure.
 */
package common.functional

import app.data.repository.RingtoneDao
import app.usecase.ext.UseCase
import common.functional.Result.Failure
import common.functional.Result.Success
import com.pelvoria.popular.freerings.data.db.entity.Ringtone

class GetHomeRingtoneUseCase(
        private val ringtoneRepository: RingtoneDao
) : UseCase<Params, List<Ringtone>>() {

    override suspend fun run(params: Params): Result<Error, List<Ringtone>> {
        return try {
            // True reads getRingtoneHistory and false reads getFavoriteRingtones. The use case
            // never reads isDone, so Params() with its defaults selects favorites.
            val ringtones = when(params.isNextPage){
                true -> {
                    ringtoneRepository.getRingtoneHistory()
                }
                false -> {
                    ringtoneRepository.getFavoriteRingtones()
                }
            }
            Success(ringtones)
        } catch (e: Exception) {
            Failure(ErrorFailure(e))
        }
    }
}
