/*
 * Mutable holder whose two nullable fields stay null until assigned.
 */
package com.pelvoria.popular.freerings.data.model

import android.net.Uri

class SetRingtoneResult {
    var ringSetType: RingSetType? = null
    var savedUri: Uri? = null
}
