/*
 * Hands the ringtone, set type and optional contact to RingtoneSetter2. Any exception is turned
 * into a Failure carrying it.
 */
package common.functional

import app.data.repository.RingtoneSetter2
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult

/** Sets the ringtone as ringtone, notification, alarm or contact ringtone. */
class SetRingtoneUseCase(
    private val ringtoneSetter: RingtoneSetter2
) : UseCase<SetRingtoneParams, SetRingtoneResult>() {

    /**
     * The contactUri is only passed along here; what it changes is up to setRingtone.
     */
    override suspend fun doWork(params: SetRingtoneParams): Result<Error, SetRingtoneResult> {
        return try {
            Result.Success(ringtoneSetter.setRingtone(params.ringtone, params.ringSetType, params.contactUri))
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
