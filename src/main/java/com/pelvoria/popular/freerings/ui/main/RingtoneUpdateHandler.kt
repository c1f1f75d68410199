package com.pelvoria.popular.freerings.ui.main

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/**
 * Handles the success branch of a favorite update by publishing the ringtone through the view
 * model.
 */
internal class RingtoneUpdateHandler(private val viewModel: MainViewModel) : Function1<Ringtone, Unit> {
    override fun invoke(ring: Ringtone) {
      // postValue is usable off the main thread, and observers receive the value on the main
      // thread.
      viewModel._ringtone.postValue(ring)
    }
  }
