/*
 * Runs a full-screen, untitled DialogFragment inflated through data binding. It has a Yes button
 * and a No button. When the fragment is destroyed it posts VisibilityHolder(isOk) on EventBus, so
 * subscribers learn whether Yes was pressed. No bumps an open counter in BillingPreferences,
 * capped at 5. For the "KR" country the title and premium texts and colours are swapped. show
 * replaces any instance already held under the same tag and puts the dialog on the back stack, and
 * the back key is consumed once the dialog resumes.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import billing.BillingPreferences
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogInviteByVipBinding
import java.util.Locale
import app.settings.AppSettings
import app.state.VisibilityHolder
import org.greenrobot.eventbus.EventBus

class DialogInviteByVip : DialogFragment() {
    private lateinit var binding: DialogInviteByVipBinding
    /**
     * Starts false and only Yes sets it, so every other way of closing posts false.
     */
    var isOk = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = ConstraintLayout(requireActivity())
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(layout.context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes.windowAnimations = R.style.AppTheme_Transparent
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_invite_by_vip,
                container,
                false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs however the fragment goes, including configuration changes, and each time it
        // posts the current isOk.
        EventBus.getDefault().post(VisibilityHolder(isOk))
    }


    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
            // closes the dialog, while other keys return false and pass on. It is set in onResume
            // because the dialog exists by then.
            dialog!!.setOnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    private fun countOpenIap() {
        val prefs = BillingPreferences.getInstance(requireContext())
        // A null count counts as 0. Example: 4 becomes 5, and 5 or more is left as it is.
        val count = prefs.countOpenIapScreen ?: 0
        if (count >= 5) return
        prefs.setCountOpenIapScreen(count + 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uppercasing with Locale.ENGLISH makes "kr" match without locale-specific case rules.
        val isKorea = (AppSettings.getInstance().country.uppercase(Locale.ENGLISH) == "KR")
        if (isKorea) {
            binding.txtTitle.text = getString(R.string.reserve_cta)
            binding.txtTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_719BFF))
            binding.txtPremium.text = getString(R.string.ring_pro_premium)
            binding.txtPremium.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_0F52BA));
        }
        binding.btnYes.setSafeClickListener {
            // isOk is set after dismiss() in the same click handler, and onDestroy reads it when
            // the fragment is destroyed.
            dismiss()
            isOk = true
        }

        binding.btnNo.setSafeClickListener {
            // Only the No path counts an opening; Yes does not touch the counter.
            countOpenIap()
            dismiss()
        }
    }

    // This method is used to show the dialog fragment
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // The tag argument is ignored and TAG_NAME is used, so an older instance under that tag is
        // removed in the same transaction that adds this one.
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = fragmentManager.findFragmentByTag(TAG_NAME)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        // Because the transaction goes on the back stack, dismissing the dialog pops that entry.
        fragmentTransaction.addToBackStack(null)
        show(fragmentTransaction, TAG_NAME)
    }

    companion object {
        private const val TAG_NAME = "DialogInviteByVip"

        // Create a new instance of the dialog fragment
        fun create(): DialogInviteByVip {
            // The bundle stays empty; it only gives the fragment non-null arguments.
            val args = Bundle()
            val dialogFragment = DialogInviteByVip()
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
