package common.functional

import android.net.Uri
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType

/**
 * Holds the ringtone, its RingSetType and a contact Uri that may be null.
 */
data class SetRingtoneParams(
    val ringtone: Ringtone,
    val ringSetType: RingSetType,
    val contactUri: Uri?
)
