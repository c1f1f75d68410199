/*
 * Asks the user to confirm deleting either the whole account or only purchases, with Yes enabled
 * only once the agree checkbox is ticked. Yes runs the caller's callback. In account mode it then
 * shows a spinner and waits for a FavoriteHolder event on EventBus, which picks a success or error
 * toast, sends a tracking event, and after 1.5 s posts PlayingHolder and dismisses. In
 * purchase-only mode it slides in a notice panel instead, and OK dismisses. The dialog registers
 * with EventBus in onCreate and unregisters in onDestroy, so the event reaches it only between
 * those calls.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import billing2.BillingManager
import app.state.FavoriteHolder
import app.state.PlayingHolder
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.hideView
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.common.extension.showView
import com.pelvoria.popular.freerings.databinding.DialogConfirmDeleteAccountBinding
import com.tp.tracking.event.StatusType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class DialogConfirmDeleteAccount : BaseDialog<DialogConfirmDeleteAccountBinding>() {

  /**
   * Set only by create; when null, a button click still does its own UI work.
   */
  private var callbackYes: (() -> Unit)? = null
  private var callbackNo: (() -> Unit)? = null
  /**
   * Chooses the message, the Yes label, and what Yes does: spinner and wait for the event, or show
   * the notice panel.
   */
  private var isDeleteAccount = false

  companion object {
    const val TAG = "DialogConfirmDeleteAccount"

    @JvmStatic
    fun newInstance(
      isDeleteAccount: Boolean,
      onYes: (() -> Unit)?,
      onNo: (() -> Unit)?
    ): DialogConfirmDeleteAccount {
      return create(isDeleteAccount, onYes, onNo)
    }

    fun create(
      isDeleteAccount: Boolean,
      onYes: (() -> Unit)?,
      onNo: (() -> Unit)?
    ): DialogConfirmDeleteAccount {
      val fragment = DialogConfirmDeleteAccount()

      fragment.callbackYes = onYes
      fragment.callbackNo = onNo
      fragment.isDeleteAccount = isDeleteAccount

      // The Bundle is left empty; the mode and callbacks live only in the fields set just above.
      fragment.arguments = Bundle()
      return fragment
    }
  }

  private fun setUpView() {
    binding.apply {
      txtFirstMessage.text = getString(
        if (isDeleteAccount) R.string.label_delete_account else R.string.label_delete_purchase_only
      )
      // Five policy strings are joined on separate lines, with the third and fourth prefixed by "
      // - " as bullet items.
      tvPolicy.text = getString(R.string.content_delete_policy1) + "\n" + getString(R.string.content_delete_policy2) +
        "\n - " + getString(R.string.content_delete_policy3) + "\n - " + getString(R.string.content_delete_policy4) + "\n" + getString(R.string.content_delete_policy5)

      btnYes.text = getString(if (isDeleteAccount) R.string.label_yes_delete else R.string.txt_yes)

      // The listener fires only when the checked state changes, so until the first change Yes
      // keeps whatever state it already has.
      checkboxAgree.setOnCheckedChangeListener { _, b ->
        btnYes.setBackgroundResource(if (b) R.drawable.cr_button_bg else R.drawable.cr_button_bg_disable)
        btnYes.setTextColor(ContextCompat.getColor(this@DialogConfirmDeleteAccount.requireContext(), R.color.color_text_white))
        btnYes.isEnabled = b

      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed so that onDeleteUserEvent receives events; it is paired with the unregister in
    // onDestroy.
    EventBus.getDefault().register(this)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val linearLayout = LinearLayout(requireActivity()).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
    // The window is transparent, centred and full screen, so only the dialog's own layout is
    // drawn.
    return Dialog(linearLayout.context).apply {
      setContentView(linearLayout)
      if (window != null) {
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setGravity(Gravity.CENTER)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      }
      setCanceledOnTouchOutside(true)
      window!!.attributes.windowAnimations = R.style.WindowAnimation
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onBackKey() = Unit

  override fun setup() {
    setUpView()
    // The callback runs before the UI change; in account mode the dialog stays open until
    // onDeleteUserEvent dismisses it.
    binding.btnYes.setSafeClickListener {
      callbackYes?.invoke()
      if (isDeleteAccount) {
        showView(binding.progressBarLoading)

      } else {
        val slideUp = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        binding.layoutNotifyDeleteData.startAnimation(slideUp)
        showView(binding.layoutNotifyDeleteData)
      }
    }
    binding.btnNo.setSafeClickListener {
      callbackNo?.invoke()
      dismiss()
    }

    binding.layoutGoToPolicy.setSafeClickListener {
      val intent = Intent(Intent.ACTION_VIEW)
      // Opens an external page in a browser, passing the device language code (for example "en")
      // as the lang parameter.
      intent.data = Uri.parse("https://myaccount.example/accountmanage/index.php?lang=" + Locale.getDefault().language)
      startActivity(intent)
    }

    // Dismisses the whole dialog, not just the notice panel.
    binding.btnOK.setSafeClickListener {
      dismiss()
    }
  }

  override fun getLayoutRes(): Int = R.layout.dialog_confirm_delete_account

  @Subscribe
  fun onDeleteUserEvent(event: FavoriteHolder) {
    lifecycleScope.launch {
      hideView(binding.progressBarLoading)
      // A favorite value of true is treated as a successful deletion.
      val notify = if (event.favorite) R.string.txt_delete_data_notify_success else R.string.txt_delete_data_notify_error
      Toast.makeText(requireContext(), notify, Toast.LENGTH_LONG).show()

      // Reports two statuses: the deletion result and whether BillingManager reports an active
      // subscription.
      MainApplication.getInstance().eventTrackingManager
      .sendDeleteAccount(
        if (event.favorite) StatusType.OK else StatusType.NOK,
        if (BillingManager.getInstance().isSubscribed()) StatusType.OK else StatusType.NOK
      )

      // Waits 1.5 s before posting and dismissing; lifecycleScope cancels this wait if the
      // fragment is destroyed first.
      delay(1500)
      EventBus.getDefault().post(PlayingHolder(isUserDelete = event.favorite))
      dismiss()
    }
  }
}
