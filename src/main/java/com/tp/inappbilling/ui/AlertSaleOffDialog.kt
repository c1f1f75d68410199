/*
 * Shows a full-screen sale-off dialog with a transparent background. Its text carries the yearly
 * discount percent from SaleOffHelper, and it dismisses itself when the sale's expiry time
 * arrives. Callers build it with newInstance or create, which attach the Listener. After
 * onCreateView inflates the binding, onViewCreated calls setUpUI, which wires the buttons, fills
 * the text and schedules the auto-dismiss. onDestroy reports onDismissed and removes any pending
 * dismiss runnable.
 */
package com.tp.inappbilling.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.tp.inappbilling.R
import com.tp.inappbilling.databinding.AlertSaleoffBinding
import app.iap.SaleOffHelper

class AlertSaleOffDialog(activity: Activity) : DialogFragment() {

    interface Listener {
        fun onCloseClick(dialog: DialogFragment)
        fun onActionClick(dialog: DialogFragment)
        fun onDismissed(dialog: DialogFragment)
    }

    private lateinit var binding: AlertSaleoffBinding

    private var callback: Listener? = null
    var activity: Activity = activity
    /**
     * The 15000 ms default is replaced only when setDuration finds an expiry in the future;
     * otherwise no dismiss is posted at all.
     */
    private var duration: Long = 15000

    private val dismissHandler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable { dismiss() }

    private fun setContent() {
        // A null percent counts as 0, which leaves the resource text unchanged.
        val defOff = SaleOffHelper.instance.getYearlyDiscountPercentFallback() ?: 0
        if (defOff > 0) {
            val text = getString(R.string.tv_get_off_on_your_vip_year)
            // Every "50" in the resource text is replaced by the percent; for example, a percent
            // of 30 turns each "50" into "30".
            binding.tvContent.text = text.replace("50", "$defOff")
        } else {
            binding.tvContent.text = getString(R.string.tv_get_off_on_your_vip_year)
        }
    }

    private fun setDuration() {
        val expiryTime = SaleOffHelper.getSaleOffExpiryTime(activity)
        // A missing or past expiry schedules nothing. For example, an expiry 60000 ms from now
        // posts dismiss to run after 60000 ms.
        if(expiryTime == null || expiryTime < System.currentTimeMillis()) return
        duration = expiryTime - System.currentTimeMillis()
        dismissHandler.postDelayed(dismissRunnable, duration)
    }

    private fun setUpUI() {
        binding.btnAction.setOnClickListener {
            // The action button does not dismiss the dialog; closing it is left to the listener.
            callback?.onActionClick(this)
        }

        binding.btnCloseAlert.setOnClickListener {
            callback?.onCloseClick(this)
            dismiss()
        }

        setContent()
        setDuration()
    }

    // region Lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val relativeLayout = RelativeLayout(requireActivity())
        // -1 is MATCH_PARENT for both width and height.
        relativeLayout.layoutParams = ViewGroup.LayoutParams(-1, -1)
        val dialog = Dialog(relativeLayout.context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(relativeLayout)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.alert_saleoff, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUpUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDismissed fires when the fragment is destroyed, whether it was closed by the close
        // button, by the timer or any other way.
        callback?.onDismissed(this)
        dismissHandler.removeCallbacks(dismissRunnable)
    }
    // endregion

    companion object {
        const val TAG = "AlertSaleOffDialog"
        @JvmStatic
        fun newInstance(activity: Activity, callback: Listener?): AlertSaleOffDialog {
            return create(activity, callback)
        }

        fun create(activity: Activity, callback: Listener?) = AlertSaleOffDialog(activity).apply {
            this.callback = callback
        }
    }
}
