/*
 * Stores the given ringtone as the session's current ringtone, and a null argument clears it.
 */
package com.pelvoria.popular.freerings.ui.main

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import app.session.SessionManager

internal object RingtoneSaveFunction : Function1<Ringtone?, Unit> {
    override fun invoke(ringtone: Ringtone?) {
      SessionManager.getInstance().currentRingtone = ringtone
    }
  }
