/*
 * Runs one ringtone action of the detail screen, chosen by the RingtoneRequest flags, and returns
 * the updated ringtone as a Result.
 */
package common.functional

import app.data.repository.RingtoneSetter
import app.usecase.ext.UseCase
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType
import kotlinx.coroutines.GlobalScope

/**
 * The ringtone steps of the detail screen (see RingtoneRequest). A download whose file was not
 * saved (file null or empty) is a Failure.
 */
class DetailRingtoneUseCase(
    private val ringtoneSetter: RingtoneSetter
) : UseCase<RingtoneRequest, Ringtone>() {

    override suspend fun doWork(params: RingtoneRequest): Result<Error, Ringtone> {
        return try {
            val ringtone = params.ringtone
            // With no set type given, the file is fetched as a plain download.
            val type = params.ringSetType ?: RingSetType(RingSetType.RingType.DOWNLOAD)
            // The first true flag wins. For example, with setDownload and setFavorite both true,
            // only updateDownload runs. With no flag set, the file is downloaded.
            val result = when {
                params.incentiveDownloadDone -> ringtoneSetter.sendRequestDownloadDone(ringtone)
                params.setDownload -> ringtoneSetter.updateDownload(ringtone)
                params.setFavorite -> ringtoneSetter.updateFavorite(ringtone)
                // The use case's own scope is used, or GlobalScope when it has none.
                params.retry -> ringtoneSetter.retryDownload(ringtone, type, scope ?: GlobalScope)
                else -> ringtoneSetter.downloadFile(ringtone, type, scope ?: GlobalScope)
            }
            // Only retry and plain download produce a file. For these, an empty result.file is a
            // Failure even though no exception was thrown.
            val isDownload = !params.incentiveDownloadDone && !params.setDownload && !params.setFavorite
            if (isDownload && result.file.isNullOrEmpty()) Result.Failure(Error.ExceptionError())
            else Result.Success(result)
        } catch (e: Exception) {
            Result.Failure(ExceptionFailure(e))
        }
    }
}
