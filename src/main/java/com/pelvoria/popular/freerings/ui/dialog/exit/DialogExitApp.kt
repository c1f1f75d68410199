/*
 * Shows a full-width, bottom-anchored exit dialog that offers a list of other apps when one is
 * available. On view creation it binds the view model, asks it to load the apps, and fills the
 * adapter from the session cache when the LiveData emits. The Yes button, the No button and the
 * back key each post a MuteHolder event on EventBus and then dismiss. An OpenAppStoreEvent also
 * dismisses the dialog. The fragment stays registered with EventBus from onCreate until onDestroy,
 * which also clears the application's exit-dialog flag.
 */
package com.pelvoria.popular.freerings.ui.dialog.exit

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogExitAppBinding
import com.pelvoria.popular.freerings.ui.adapter.MoreAppAdapter
import com.tp.tracking.event.StatusType
import dagger.hilt.android.AndroidEntryPoint
import app.state.MuteHolder
import events.OpenAppStoreEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session.SessionManager

@AndroidEntryPoint
class DialogExitApp : Hilt_DialogExitApp<DialogExitAppBinding>() {
    val viewModel: DialogExitAppViewModel by viewModels()

    override val layoutRes: Int
        get() = R.layout.dialog_exit_app

    /**
     * Back behaves like the No button, except that it does not change the app-open-ads flag.
     */
    override fun onBackKey() {
        EventBus.getDefault().post(MuteHolder(false))
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Builds the dialog in code around an empty LinearLayout: a transparent window at the bottom,
     * as wide as the screen and sized to its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val displayMetrics = resources.displayMetrics
        val linearLayout = LinearLayout(requireActivity())
        linearLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val dialog = Dialog(linearLayout.context)
        dialog.setContentView(linearLayout)

        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER)
            dialog.window!!.setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        MainApplication.getInstance().setShowDialogExitApp(false)
        EventBus.getDefault().unregister(this)
    }


    companion object {
        private val TAG = DialogExitApp::class.java.simpleName

        @JvmStatic
        fun newInstance(): DialogExitApp {
            return create()
        }

        /**
         * Attaches an empty argument bundle, so nothing is passed in through arguments.
         */
        fun create(): DialogExitApp {
            val fragment = DialogExitApp()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        binding.vm = viewModel
        viewModel.getMoreApp()

        val adapter = MoreAppAdapter(lifecycleScope)
        // The emitted list is only checked for emptiness. The adapter is always filled from
        // SessionManager.apps, which the view model updates before posting, so both normally hold
        // the same list.
        viewModel.moreAppListLiveData.observe(viewLifecycleOwner) {
            val sessionManager = SessionManager.getInstance()
            if (it.isEmpty() && sessionManager.apps.isEmpty()) return@observe
            adapter.setMoreAppList(sessionManager.apps)
            binding.recycleMoreApp.adapter = adapter
            binding.gvMoreApp.visibility = View.VISIBLE
        }
        setup()
    }

    override fun setup() {
        // The exit event is tracked only while isSplashDone is false, and the flag is then set.
        // The status is read at setup time, right after getMoreApp starts, so on a first network
        // fetch the apps may still be empty and NOK is recorded.
        if (!SessionManager.getInstance().isSplashDone) {
            SessionManager.getInstance().isSplashDone = true
            MainApplication.getInstance().eventTrackingManager.trackEvent(
                "exit", if (SessionManager.getInstance().apps.isNotEmpty()) StatusType.OK else StatusType.NOK, "none")
        }
        binding.btnYes.setSafeClickListener {
            EventBus.getDefault().post(MuteHolder(true))
            dismiss()
        }
        // Only No turns off app-open ads before dismissing.
        binding.btnNo.setSafeClickListener {
            MainApplication.getInstance().setShowAppOpenAds(false)
            EventBus.getDefault().post(MuteHolder(false))
            dismiss()
        }
        onTouchOutside(false)
    }

    @Subscribe
    fun onOpenAppStoreEvent(event: OpenAppStoreEvent) {
        dismiss()
    }
}
