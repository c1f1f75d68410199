/*
 * Reads the ringtone by id from the view model's DAO into the fragment's mSettingRingtone.
 */
package com.pelvoria.popular.freerings.ui.detail

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

class LoadSetRingtoneCoroutine(private val fragment: DetailFragment, private val ringtone: Ringtone) {

    suspend operator fun invoke() {

        fragment.mSettingRingtone = fragment.viewModel.ringtoneDao.getRingtoneById(ringtone.id)
    }
}
