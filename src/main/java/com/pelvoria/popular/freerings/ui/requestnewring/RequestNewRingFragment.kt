/*
 * Shows a form where the user asks for a new ringtone or for an update to an existing one. The
 * view model's click handlers call back into this fragment through the navigator interface it
 * implements. The fragment restyles the radio images on each choice. On submit it checks the
 * network, the song name and the email in that order. It then builds a RequestRing from session,
 * config and field values and sends it through the view model. Finally it clears the form, pops
 * itself and decides whether the bottom bar should show.
 */
package com.pelvoria.popular.freerings.ui.requestnewring

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.transition.TransitionInflater
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseActivity
import com.pelvoria.popular.freerings.data.model.RequestRing
import com.pelvoria.popular.freerings.databinding.FragmentRequestNewRingBinding
import com.pelvoria.popular.freerings.ui.categorydetail.CategoryDetailFragment
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureFragment
import com.pelvoria.popular.freerings.ui.main.MainActivity
import app.config.ApiConfig
import app.session.SessionManager
import app.settings.AppSettings
import app.util.AppUtils2
import app.util.NetworkStateMonitor

class RequestNewRingFragment : Hilt_RequestNewRingFragment<FragmentRequestNewRingBinding, RequestNewRingViewModel>(), RequestNewRingNavigator, View.OnFocusChangeListener {

    /**
     * Scoped to this fragment, so the view model and its isRequestUpdate choice survive
     * configuration changes.
     */
    override val viewModel: RequestNewRingViewModel by viewModels()

    companion object {
        const val TAG = "RequestNewRingFragment"
        fun newInstance(): Fragment {
            val fragment = RequestNewRingFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_request_new_ring

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must happen before any view model click handler runs, because those handlers call the
        // navigator directly.
        viewModel.setNavigator(this)
        binding.lifecycleOwner = this
        binding.vm = viewModel
        setUp()
    }

    /**
     * Gives the request type string: "update" once the update radio was chosen, otherwise "new",
     * the view model's default.
     */
    private fun isNewRing() = if (viewModel.isRequestUpdate) "update" else "new"

    override fun itemClickCheck(isCheckUpdate: Boolean) {
        changeStyleButtonSelected(isCheckUpdate)
    }

    /**
     * Only one radio image is ever on; for example, true turns the update image on and the new
     * image off.
     */
    private fun changeStyleButtonSelected(isCheckUpdate: Boolean) {
        if (isCheckUpdate) {
            binding.imgCheckNewRingtone.setImageResource(R.drawable.ic_radio_button_off)
            binding.imgCheckUpdateRingtone.setImageResource(R.drawable.ic_radio_button_on)

        } else {
            binding.imgCheckNewRingtone.setImageResource(R.drawable.ic_radio_button_on)
            binding.imgCheckUpdateRingtone.setImageResource(R.drawable.ic_radio_button_off)
        }
    }

    override fun itemClickSubmit() {
        clickSubmit()
    }

    private fun clickSubmit() {
        // The first failing check shows its toast and stops there, so nothing is sent until all
        // three checks pass.
        if (!NetworkStateMonitor.isConnected()) {
            Toast.makeText(context, getString(R.string.please_connect_wifi), Toast.LENGTH_SHORT).show()
        } else if (binding.edtSongName.text.toString().trim().isEmpty()) {
            Toast.makeText(context, getString(R.string.warning_not_song_name), Toast.LENGTH_SHORT).show()
            binding.edtSongName.requestFocus()
        } else if (!AppUtils2.isValidEmail(binding.edtYourEmail.text.toString().trim())) {
            Toast.makeText(context, getString(R.string.warning_not_your_email), Toast.LENGTH_SHORT).show()
            binding.edtYourEmail.requestFocus()
        } else {
            RequestRing().setEmail(binding.edtYourEmail.text.toString())
            val fcmToken = AppSettings.getInstance().fcmToken
            // Values are sent as typed; the trimming above applies only to validation.
            val songName = binding.edtSongName.text?.toString() ?: ""
            val singer = binding.edtSinger.text?.toString() ?: ""
            val email = binding.edtYourEmail.text?.toString() ?: ""
            val requestRing = RequestRing()
            requestRing.setAppId(SessionManager.getInstance().appKey)
                .setLang(ApiConfig.getStorage().lang)
                .setMobileId(MainApplication.getInstance().MOBILE_ID)
                .setFCMToken(fcmToken)
                .setTitle(songName)
                .setSinger(singer)
                .setEmail(email)
                .setType(isNewRing())
            val serverUrl = ApiConfig.getStorage().server.url
            // The `!!` throws a NullPointerException if the stored config has no server URL.
            viewModel.sendFeedbackToServer(serverUrl!!, requestRing)
            // The toast is shown right after the hand-off to the view model.
            Toast.makeText(context, getString(R.string.send_success), Toast.LENGTH_SHORT).show()
            MainActivity.setUserRequested(true)
            reset()
            parentFragmentManager.popBackStack()
            // The bottom bar stays hidden while a feature or category detail screen is still open
            var isShowBottomBar = true
            // popBackStack is asynchronous, so this fragment may still be in the list; only
            // FeatureFragment and CategoryDetailFragment affect the result.
            for (fragment in (activity as BaseActivity<*, *>).supportFragmentManager.fragments) {
                if (fragment is FeatureFragment) {
                    isShowBottomBar = false
                }
                if (fragment is CategoryDetailFragment) {
                    isShowBottomBar = false
                }
            }
            (activity as MainActivity).showOrHideBottomBar(isShowBottomBar)
        }
    }
    /**
     * All three text fields share this listener. The focused field gets the typing background and
     * an unfocused one the gray background. Any focus change gives the submit button its active
     * style, and only reset() turns it gray again.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == null) return
        v.setBackgroundResource(if (hasFocus) R.drawable.bg_edt_typing else R.drawable.bg_edt_gray)
        val btnRequestNewRing = binding.btnRequestNewRing
        btnRequestNewRing.setBackgroundResource(R.drawable.bg_button_record_dialog)
        btnRequestNewRing.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    private fun setUp() {
        binding.iconBack.setOnClickListener {
            // This only has an effect when the static search flag is set. The flag is cleared and
            // the bottom bar shown before the screen is popped.
            if (MainActivity.openRequestNewRingtoneFromSearch) {
                MainActivity.openRequestNewRingtoneFromSearch = false
                (requireActivity() as? MainActivity)?.showOrHideBottomBar(true)
            }

            parentFragmentManager.popBackStack()
        }

        // Tapping outside the fields hides the soft keyboard.
        binding.root.setOnClickListener {
            this.view?.rootView?.let { rootView ->
                (activity as BaseActivity<*, *>).hideSoftkeybard(rootView)
            }
        }
        binding.edtSongName.onFocusChangeListener = this
        binding.edtSinger.onFocusChangeListener = this
        binding.edtYourEmail.onFocusChangeListener = this
    }

    /**
     * Empties all three fields and restores the gray field and button styles seen before any focus
     * change.
     */
    private fun reset() {
        binding.edtSongName.setText("")
        binding.edtSongName.setBackgroundResource(R.drawable.bg_edt_gray)
        binding.edtSinger.setText("")
        binding.edtSinger.setBackgroundResource(R.drawable.bg_edt_gray)
        binding.edtYourEmail.setText("")
        binding.edtYourEmail.setBackgroundResource(R.drawable.bg_edt_gray)
        binding.btnRequestNewRing.setBackgroundResource(R.drawable.bg_btn_gray)
        binding.btnRequestNewRing.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_30F))
    }

    /**
     * The transitions are set here so they are in place before the fragment's view enters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())

        enterTransition = inflater.inflateTransition(R.transition.slide_from_bottom)
        exitTransition  = inflater.inflateTransition(R.transition.slide_to_bottom)
    }
    /**
     * Consumes the back press by popping this fragment; unlike the back icon, it does not touch
     * the search flag or the bottom bar.
     */
    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStack()
        return true
    }

    /**
     * Hides the keyboard whenever the fragment stops, so it does not linger over the next screen.
     */
    override fun onStop() {
        super.onStop()
        this.view?.rootView?.let { rootView ->
            (activity as BaseActivity<*, *>).hideSoftkeybard(rootView)
        }
    }
}
