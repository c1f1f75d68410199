package functional

import app.data.repository.RingtoneSetter
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import common.functional.Error
import common.functional.ExceptionFailure
import common.functional.Result

/** Toggles the favourite mark of the ringtone and returns it with the new mark. */
class UpdateFavoriteUseCase(
    private val ringtoneSetter: RingtoneSetter
) : UseCase<UpdateFavoriteParams, Ringtone>() {

    override suspend fun doWork(params: UpdateFavoriteParams): Result<Error, Ringtone> {
        return try {
            Result.Success(ringtoneSetter.updateFavorite(params.ringtone))
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
