/*
 * Confirmation dialog whose message depends on the ring type passed in its arguments: 1 selects
 * the notification text, 0 the alarm text, and any other value the ringtone text.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.os.Bundle
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialogConfirm

class DialogConfirmSetting : BaseDialogConfirm() {

  private var mTypeRing = -1

  companion object {
    private val TAG = DialogConfirmSetting::class.java.simpleName

    const val KEY_TYPE_RING = "TitleTypeRing"

    @JvmStatic
    fun newInstance(ringType: Int): DialogConfirmSetting {
      return create(ringType)
    }

    fun create(ringType: Int): DialogConfirmSetting {
      val fragment = DialogConfirmSetting()
      val bundle = Bundle()
      bundle.putInt(KEY_TYPE_RING, ringType)
      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * Reads the arguments on every access; if the key is missing, mTypeRing stays -1 and the
   * ringtone message is used.
   */
  override val firstMessageId: Int get() {
    if (requireArguments().containsKey(KEY_TYPE_RING)) {
      mTypeRing = requireArguments().getInt(KEY_TYPE_RING)
    }
    return when (mTypeRing) {
      // For example, create(1) stores 1 under KEY_TYPE_RING, so this branch returns
      // txt_set_current_notify.
      1 -> R.string.txt_set_current_notify
      0 -> R.string.txt_set_current_alarm
      else -> R.string.txt_set_current_ring
    }
  }

  override fun dialogId(): Int = 1000
}
