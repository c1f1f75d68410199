/*
 * Either deletes the ringtone's download or marks it downloaded. It returns the ringtone the
 * setter hands back, or a Failure wrapping any exception.
 */
package common.functional

import app.data.repository.RingtoneSetter
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.db.entity.Ringtone

class UpdateDownloadUseCase(
    private val ringtoneSetter: RingtoneSetter
) : UseCase<UpdateDownloadParams, Ringtone>() {

    /**
     * isDelete picks the setter call; both paths share one catch.
     */
    override suspend fun doWork(params: UpdateDownloadParams): Result<Error, Ringtone> {
        return try {
            Result.Success(
                if (params.isDelete) ringtoneSetter.deleteDownload(params.ringtone)
                else ringtoneSetter.updateDownload(params.ringtone)
            )
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
