/*
 * Collects a feedback message and an email address in a bottom-anchored dialog, then reports the
 * outcome when the dialog is destroyed. Text watchers flag the two inputs as the user types. The
 * Send handler reads those error states and the raw text before it accepts. Accepting sets the
 * inherited isOK, stores the email in AppSettings and dismisses. onDestroy then posts a TabState
 * on the EventBus carrying isOK, the message with a device report appended, and the flags below.
 */
package com.pelvoria.popular.freerings.ui.dialog.rate

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.isNullOrBlank
import com.pelvoria.popular.freerings.databinding.DialogFeedbackAppBinding
import app.settings.AppSettings
import app.state.TabState
import org.greenrobot.eventbus.EventBus

class FeedbackAppDialog : BaseDialog<DialogFeedbackAppBinding>() {
    /**
     * Forwarded in the TabState posted from onDestroy and reset to false right after it.
     */
    private var isClickHardToUse = false
    private var isClickCanNotFindContent = false

    /**
     * When false, a successful send also records the app as rated; the value is forwarded in the
     * TabState.
     */
    var isFromSetting = false

    companion object {
        /**
         * isFromSetting is set on the new instance directly, while the arguments Bundle stays
         * empty.
         */
        fun create(isFromSetting : Boolean = false): FeedbackAppDialog = FeedbackAppDialog().apply {
            arguments = Bundle()
            this.isFromSetting = isFromSetting
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_feedback_app
    }

    override fun setup() {
        binding.btnSend.setOnClickListener {
            // Send is accepted only if the email field shows no error and both inputs have text;
            // for example, a typed but malformed email keeps the watcher's error, so nothing is
            // saved.
            var isOk = true
            if (binding.emailEDT.error != null) {
                isOk = false
            } else if (binding.emailEDT.editText?.text.toString().isNullOrBlank()) {
                isOk = false
            } else if (binding.typeHereEDT.editText?.text.toString().isNullOrBlank()) {
                isOk = false
            }

            if (isOk) {
                isOK = true
                if(!isFromSetting) AppSettings.getInstance().setRateApp(true)
                AppSettings.getInstance().setUserEmail(binding.emailEDT.editText?.text.toString())
                dismiss()
            }

            // These checks run whether or not the send was accepted, so pressing Send with empty
            // inputs puts an error on each of them.
            if (binding.editTextContent.text.toString().isNullOrBlank()) {
                binding.typeHereEDT.error = getString(R.string.cannot_be_empty)
            }

            if (binding.emailEDT.editText?.text.toString().isNullOrBlank()) {
                binding.emailEDT.error = getString(R.string.email_cannot_be_empty)
            }
        }
        binding.btnSkip.setOnClickListener {
            dismiss()
        }


        binding.emailEDT.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a non-empty email that doesn't match the address pattern is flagged
                binding.emailEDT.error =
                    if (!s.toString().isNullOrBlank() && (s.toString().isNullOrBlank() || !Patterns.EMAIL_ADDRESS.matcher(s).matches()))
                        getString(R.string.email_cannot_be_empty)
                    else null
            }
        })
        binding.typeHereEDT.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unlike the email field, an empty message is flagged on every change, so clearing
                // it shows the error at once.
                binding.typeHereEDT.error =
                    if ((s.toString().isNullOrBlank())) getString(R.string.cannot_be_empty) else null
            }
        })
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dm = resources.displayMetrics

        // Empty root layout used as the dialog's content
        val rootLayout = LinearLayout(requireActivity())
        rootLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The window is made transparent, pinned to the bottom centre and stretched to the full
        // display width, with height wrapping the content.
        val dialog = Dialog(rootLayout.context)
        dialog.setContentView(rootLayout)

        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            dialog.window!!.setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // Neither an outside touch nor back cancels, so the user leaves through Send or Skip.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.window!!.apply { attributes.windowAnimations = R.style.SlidUpDialogAnimStyle }

        return dialog
    }


    override fun onBackKey() {
        // Back key is ignored
    }

    override fun onDestroy() {
        super.onDestroy()

        // Built after super.onDestroy, so it is posted however the dialog was closed; isOK keeps
        // the value Send gave it, otherwise its inherited value.
        val actionEvent = TabState(3, isOK, getFeedbackForm(),isClickHardToUse, isClickCanNotFindContent, isFromSetting)
        EventBus.getDefault().post(actionEvent)
        isClickHardToUse = false
        isClickCanNotFindContent = false
    }

    private fun getFeedbackForm() : String{
        val content = binding.editTextContent.text.toString()
        // Left at zero when the context is not an Activity, which gives a screen size of 0x0.
        val size = DisplayMetrics()
        (context as? Activity)?.windowManager?.defaultDisplay?.getMetrics(size)
        // The report follows the user's text, and trimIndent applies only to the template.
        // SUPPORTED_ABIS[0] is the device's preferred ABI. Density is scaled by 160, so a density
        // of 2.0 is reported as 320.0.
        val message = content + """
			   	
			   	VERSION.RELEASE : ${Build.VERSION.RELEASE}
			   	VERSION.SDK.NUMBER : ${Build.VERSION.SDK_INT}
			   	CPU : ${Build.SUPPORTED_ABIS[0]}
			   	Hardware : ${Build.HARDWARE}
			   	Manufacturer : ${Build.MANUFACTURER}
			   	Model : ${Build.MODEL}
			   	Screen size : ${size.widthPixels}x${size.heightPixels}
			   	Screen density : ${resources.displayMetrics.density * 160}
			   	""".trimIndent()
        return message
    }

}
