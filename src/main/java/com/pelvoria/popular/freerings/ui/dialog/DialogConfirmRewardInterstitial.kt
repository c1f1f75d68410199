/*
 * Counts down COUNT_DOWN_TIMER seconds before a reward interstitial ad. When the countdown ends,
 * the dialog dismisses itself and calls onShowAd; Skip cancels the timer, calls onSkipAd and
 * dismisses. The first timer starts in onCreateDialog. onPause and onDestroy cancel it, and
 * onResume starts a new one from timeRemaining, so a paused dialog resumes with the seconds that
 * were left. onResume also turns off showAppOpenAds each time the dialog comes to the front.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.settings.AppSettings
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogConfirmRewardInterstitialBinding

class DialogConfirmRewardInterstitial : BaseDialog<DialogConfirmRewardInterstitialBinding>() {

  /**
   * Set by the caller after construction; when either is null, the matching path only dismisses.
   */
  var onShowAd: (() -> Unit)? = null
  var onSkipAd: (() -> Unit)? = null
  private var countDownTimer: CountDownTimer? = null
  /**
   * Seconds left, rounded up, as of the last tick; it stays 0 until the first tick, and onResume
   * restarts the timer only when it is above 0.
   */
  private var timeRemaining = 0L

  companion object {
    const val TAG = "DialogConfirmRewardInterstitial"
    const val KEY_TITTLE ="key_title"

    @JvmStatic
    fun newInstance(input: String): DialogConfirmRewardInterstitial {
      return create(input)
    }

    fun create(msg: String = ""): DialogConfirmRewardInterstitial {
      val fragment = DialogConfirmRewardInterstitial()
      val bundle = Bundle()
      // An empty title makes setup fall back to txt_reward_interstitial.
      bundle.putString(KEY_TITTLE, msg)
      fragment.arguments = bundle
      return fragment
    }

    const val COUNT_DOWN_TIMER = 3L
  }

  override fun getLayoutRes(): Int = R.layout.dialog_confirm_reward_interstitial

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val linearLayout = LinearLayout(requireActivity()).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    }
    return Dialog(linearLayout.context).apply {
      setContentView(linearLayout)
      if (window != null) {
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setGravity(Gravity.CENTER)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      }
      // Neither a tap outside nor the back key (onBackKey is empty) closes the dialog, so it ends
      // only by Skip or by the countdown.
      setCanceledOnTouchOutside(false)
      window!!.attributes.windowAnimations = R.style.WindowAnimation
      createTimer(COUNT_DOWN_TIMER)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    countDownTimer?.cancel()
    countDownTimer = null
  }

  override fun onPause() {
    super.onPause()
    // Cancelling here stops onFinish from dismissing and calling onShowAd while the dialog is
    // paused.
    countDownTimer?.cancel()
    countDownTimer = null
  }

  override fun onResume() {
    super.onResume()
    AppSettings.getInstance().showAppOpenAds = false
    if (timeRemaining > 0) {
      createTimer(timeRemaining)
    }
  }

  override fun setup() {
    // A missing key gives "", which ifEmpty replaces with the default title.
    val tittle = requireArguments().getString(KEY_TITTLE, "")
    binding.run {
      firstMessage.text = tittle.ifEmpty {
        getString(R.string.txt_reward_interstitial)
      }
      tvAdWillStart.text = getString(R.string.txt_content_reward_interstitial)
      btnSkip.text = getString(R.string.lb_confirm_skip)
      btnSkip.setSafeClickListener {
        onSkipAd?.invoke()
        // Cancelling here stops a later onFinish from calling onShowAd after a skip.
        countDownTimer?.cancel()
        this@DialogConfirmRewardInterstitial.dismiss()
      }
    }
  }

  override fun onBackKey() = Unit

  private fun createTimer(seconds: Long) {
    // Converts seconds to milliseconds and ticks every 50 ms; for example, 3 gives 3000 ms.
    countDownTimer = object : CountDownTimer(seconds * 1000, 50) {
      override fun onFinish() {
        // Dismisses before onShowAd, so the ad opens with the dialog already closed, and its back
        // stack entry is popped before anything onShowAd opens is added.
        this@DialogConfirmRewardInterstitial.dismiss()
        onShowAd?.invoke()
      }

      override fun onTick(millisUntilFinished: Long) {
        // Rounds up to whole seconds: 2950 ms gives 2+1=3, 1999 ms gives 2, and 50 ms gives 1, so
        // the label never shows 0.
        timeRemaining = (millisUntilFinished / 1000) + 1
        binding.tvTimeRemain.text = timeRemaining.toString()
      }
    }.start()
  }
}
