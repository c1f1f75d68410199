package common.functional

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/** isDelete removes the ringtone from the downloads; otherwise it is marked downloaded. */
data class UpdateDownloadParams(val ringtone: Ringtone, val isDelete: Boolean)
