/*
 * Contract for applying a Ringtone as a given ring type, where ringUri optionally names a contact
 * row to update.
 */
package app.data.repository

import android.net.Uri
import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.RingSetType
import com.pelvoria.popular.freerings.data.model.SetRingtoneResult

interface RingtoneSetter2 {
    suspend fun setRingtone(ringtone: Ringtone, ringSetType: RingSetType, ringUri: Uri?): SetRingtoneResult
}
