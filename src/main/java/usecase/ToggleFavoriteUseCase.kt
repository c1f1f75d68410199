package usecase

import app.data.repository.RingtoneSetter
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import common.functional.Error
import common.functional.ExceptionFailure
import common.functional.Result
import functional.UpdateFavoriteParams

/**
 * Adds the ringtone to the favourites or takes it out; the result is the ringtone as stored.
 * (functional.UpdateFavoriteUseCase in MainViewModel is this use case.)
 */
class ToggleFavoriteUseCase(private val ringtoneSetter: RingtoneSetter) : UseCase<UpdateFavoriteParams, Ringtone>() {

    override suspend fun run(params: UpdateFavoriteParams): Result<Error, Ringtone> {
        return try {
            Result.Success(ringtoneSetter.toggleFavorite(params.ringtone))
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
