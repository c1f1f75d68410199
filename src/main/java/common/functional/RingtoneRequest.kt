package common.functional

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType

/**
 * What DetailRingtoneUseCase does with the ringtone: report a finished download
 * (incentiveDownloadDone), mark it downloaded (setDownload), toggle the favourite (setFavorite),
 * or else download the file for ringSetType, again into the ringtone folder when retry is set.
 */
data class RingtoneRequest(
    val ringtone: Ringtone,
    val ringSetType: RingSetType? = null,
    val retry: Boolean = false,
    val setDownload: Boolean = false,
    val setFavorite: Boolean = false,
    val incentiveDownloadDone: Boolean = false
)
