/*
 * Download confirmation built on BaseDialogConfirm. After the base setup it hides both title and
 * description pairs, leaving the message from firstMessageId with txt_select_download.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.os.Bundle
import android.view.View
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialogConfirm

class DialogConfirmDownload : BaseDialogConfirm() {

  companion object {
    private val TAG = DialogConfirmDownload::class.java.simpleName

    @JvmStatic
    fun newInstance(): DialogConfirmDownload {
      return create()
    }

    fun create(): DialogConfirmDownload {
      val fragment = DialogConfirmDownload()
      // The arguments are empty; this dialog has no parameters.
      fragment.arguments = Bundle()
      return fragment
    }
  }

  override fun setup() {
    // The base setup runs first, and the four views are hidden after it.
    super.setup()
    binding.apply {
      title2.visibility = View.GONE
      description2.visibility = View.GONE
      title1.visibility = View.GONE
      description1.visibility = View.GONE
    }
  }

  override fun dialogId(): Int = 1006

  override val firstMessageId: Int get() = R.string.txt_select_download
}
