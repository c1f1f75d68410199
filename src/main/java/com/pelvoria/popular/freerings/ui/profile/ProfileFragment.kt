/*
 * Shows the profile screen: an account header, a VIP banner, and one RecyclerView that switches
 * between favorite and downloaded ringtones. Tab changes come in through the ProfileNavigator
 * callback clickDownloadOrFavoriteList. Refreshes come in through EventBus events. Both paths load
 * the list through the ViewModel on the IO dispatcher, then call showEmptyFavorite, which watches
 * viewModel.listRingtones to choose between the list and the empty state. The current tab is kept
 * in the companion flag isFavoriteList, which all instances share. EventBus stays registered from
 * onCreate to onDestroy, so events can arrive while the fragment has no view.
 */
package com.pelvoria.popular.freerings.ui.profile

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.futures.NotificationScheduler
import app.session.SessionManager
import app.settings.AppSettings
import app.state.ActiveHolder
import app.state.RefreshDataEvent
import app.state.RingtoneHolder
import app.state.RingtoneUpdatedEvent
import app.state.TaggedRingtone
import app.tracking.FirebaseEventTracker
import app.util.AppUtils2
import billing2.BillingManager
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.databinding.FragmentProfileBinding
import com.pelvoria.popular.freerings.ui.adapter.RingtoneAdapter
import com.pelvoria.popular.freerings.ui.leftmenu.FeatureFragment
import com.pelvoria.popular.freerings.ui.main.MainActivity
import com.tp.tracking.event.FromIAP
import com.tp.tracking.event.UIType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class ProfileFragment :
    Hilt_ProfileFragment<FragmentProfileBinding, ProfileViewModel>(),
    ProfileNavigator {

    /**
     * Set by Hilt field injection; only onResume uses it, to record the screen view.
     */
    @Inject
    lateinit var eventTrackingManager: FirebaseEventTracker
    /**
     * Becomes true on the first visible setMenuVisibility call and is never reset, so the direct
     * favorites load there happens once per instance.
     */
    private var isFragmentLoaded = false

    override val layoutId: Int
        get() = R.layout.fragment_profile

    companion object {
        const val TAG = "ProfileFragment"
        /**
         * True means the favorites tab and false means downloaded; because it lives in the
         * companion object, a recreated fragment starts from the last value, and setMenuVisibility
         * puts it back to true.
         */
        private var isFavoriteList = true
    }

    override val viewModel: ProfileViewModel by viewModels()

    private fun clickLayoutVip() {
        activity?.run {
            (this as MainActivity).goVip(FromIAP.SETTING.value)
        }
    }

    /**
     * Does nothing unless the host is MainActivity; the bottom bar is hidden before the settings
     * screen opens on top of main_container.
     */
    private fun goToFragmentSetting() {
        val activity = activity
        if (activity != null && activity is MainActivity) {
            activity.showOrHideBottomBar(false)
            activity.openFragmentWithDefaults(
                FeatureFragment.newInstance(),
                R.id.main_container,
                true,
                FeatureFragment::class.java.simpleName
            )
        }
    }

    /**
     * Lets onResume run the empty-state check once, on the first resume while the profile is
     * visible.
     */
    private var isInit = true

    /**
     * true highlights the favorites tab: lineTabOne becomes invisible (keeping its space),
     * lineTabTwo shows, textDownloaded gets shape_tab_3 with white text, textFavorite shape_tab_1
     * with blue; false swaps all four.
     */
    private fun setBackgroundItem(isFavoriteList: Boolean) {
        binding.lineTabOne.isInvisible = isFavoriteList
        binding.lineTabTwo.isInvisible = !isFavoriteList
        if (isFavoriteList) {
            binding.textDownloaded.setBackgroundResource(R.drawable.shape_tab_3)
            binding.textDownloaded.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.textFavorite.setBackgroundResource(R.drawable.shape_tab_1)
            binding.textFavorite.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blue
                )
            )
        } else {
            binding.textDownloaded.setBackgroundResource(R.drawable.shape_tab_1)
            binding.textDownloaded.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blue
                )
            )
            binding.textFavorite.setBackgroundResource(R.drawable.shape_tab_3)
            binding.textFavorite.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * added again on the next onCreateView.
     */
    private fun setUpObservers() {
        BillingManager.getInstance().accountLiveData.observe(viewLifecycleOwner) { account ->
            if (account != null) {
                AppUtils2.loadImage(binding.navHeaderMain.imgLogo, account.photoUrl)
                binding.navHeaderMain.imgLogo.visibility = VISIBLE
                binding.navHeaderMain.tvEmail.visibility = VISIBLE
                binding.navHeaderMain.navHeaderName.text = account.displayName
                binding.navHeaderMain.tvEmail.text = account.email
                // Each non-null account emission sends a profile to the ViewModel, built from the
                // account plus ANDROID_ID and the country, city and FCM token in AppSettings.
                viewModel.loginProfile(
                    ObjectProfile(
                        username = account.email,
                        displayName = account.displayName,
                        fullName = account.displayName,
                        deviceId = Settings.Secure.getString(
                            MainApplication.instance.contentResolver,
                            Settings.Secure.ANDROID_ID
                        ),
                        photoUrl = account.photoUrl.toString(),
                        country = AppSettings.instance.country,
                        city = AppSettings.instance.city,
                        fcmToken = AppSettings.instance.fcmToken
                    )
                )
            } else {
                // Signed out, the header falls back to the app name and hides the email; imgLogo's
                // visibility is left as it was.
                AppUtils2.loadImage(binding.navHeaderMain.imgLogo, null)
                binding.navHeaderMain.navHeaderName.text =
                    getString(com.ironsource.sdk.mediation.R.string.app_name)
                binding.navHeaderMain.tvEmail.visibility = GONE
            }
        }
        // A VIP account hides the whole banner, whatever setupViewBannerNoAds chose.
        BillingManager.getInstance().vipLiveData.observe(viewLifecycleOwner) { isVip ->
            binding.layoutItemFeature.layoutVip.isGone = isVip
        }
    }

    private fun setUpView() {
        setupViewBannerNoAds()
        binding.layoutItemFeature.layoutSetting.setOnClickListener {
            goToFragmentSetting()
        }
        binding.layoutItemFeature.layoutVip.setOnClickListener {
            clickLayoutVip()
        }
        (binding.recyclerViewProfile.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    private fun setupViewBannerNoAds() {
        // Subscribers keep the layout's default banner look.
        if (BillingManager.getInstance().isSubscribed) return

        // When the yearly offer is available, the banner shows the red gradient, the gift
        // animation and try_its_free, and hides the detail button and image; otherwise it shows
        // the v2 gradient, the pro image and the detail button.
        val isUserTrial = BillingManager.getInstance().canUseYearlyOffer()

        val backgroundResId: Int
        val imageResId: Int
        val textResId: Int

        if (isUserTrial) {
            backgroundResId = R.drawable.shape_gradient_setting_red
            imageResId = R.drawable.ic_home_premium_ads_new
            textResId = R.string.try_its_free
        } else {
            backgroundResId = R.drawable.shape_gradient_seting_red_v2
            imageResId = R.drawable.ic_home_premium_pro_new
            textResId = R.string.tv_do_you_like_ads
        }

        binding.layoutItemFeature.apply {
            layoutVip.setBackgroundResource(backgroundResId)
            imageNoAds.setImageResource(imageResId)
            tvDetailVip.text = getString(textResId)

            animationGift.visibility = if (isUserTrial) VISIBLE else GONE
            buttonVipDetail.visibility = if (isUserTrial) GONE else VISIBLE
            imageNoAds.visibility = if (isUserTrial) GONE else VISIBLE
            if (isUserTrial) {
                animationGift.playAnimation()
            }
        }
    }

    /**
     * Called through the navigator set in onViewCreated. Tapping the active tab returns at once.
     * Otherwise playback stops, the list is hidden while the new data loads, and showEmptyFavorite
     * reveals the list or the empty state.
     */
    override fun clickDownloadOrFavoriteList(isFavoriteList: Boolean) {
        if (Companion.isFavoriteList == isFavoriteList) return
        if (ringtonePlayer.isPlaying()) {
            ringtonePlayer.stopPlayer(false)
        }
        binding.recyclerViewProfile.isVisible = false
        setBackgroundItem(isFavoriteList)
        viewModel.viewModelScope.launch {
            if (!isFavoriteList) {
                val deferred = async(Dispatchers.IO) {
                    viewModel.getListDownloaded()
                }
                val isShowEmptyFavorite = deferred.await()
                showEmptyFavorite(isShowEmptyFavorite)
                // SessionManager.uiType records which list is showing; onResume sets it the same
                // way from the companion flag.
                SessionManager.instance.uiType = UIType.DOWNLOADED
                binding.txtNoItem.text = getString(R.string.not_have_download)
            } else {
                val deferred = async(Dispatchers.IO) {
                    viewModel.getListFavorites()
                }
                val isShowEmptyFavorite = deferred.await()
                showEmptyFavorite(isShowEmptyFavorite)
                SessionManager.instance.uiType = UIType.FAVORITE
                binding.txtNoItem.text = getString(R.string.not_have_favorite)
            }
        }
        Companion.isFavoriteList = isFavoriteList
        // Brings the profile layout back to its start transition state on every tab switch.
        binding.mainLayoutProfile.transitionToStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onViewCreated, so handlers can run while the view is
        // gone; updateData checks for that.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with onResume, which sets searching back to false.
        SessionManager.instance.searching = true
    }

    @Subscribe
    fun onRefreshDataEvent(event: RefreshDataEvent) {
        // Reloads whichever tab the shared flag names.
        if (isFavoriteList) {
            updateData(true)
        } else {
            updateData(false)
        }
    }

    @Subscribe
    fun onRefreshItemEvent(event: TaggedRingtone) {
        // Ignores events whose tag equals TAG, the same value the adapter gets as screenAdapter.
        if (TAG == event.tag) return
        if (isFavoriteList) {
            updateData(true)
        } else {
            updateData(false)
        }
    }

    override fun onResume() {
        super.onResume()
        SessionManager.instance.searching = false
        ringtonePlayer.setScreenName(TAG)
        val activity = activity
        // The cast assumes MainActivity; uiType and the first-time empty check are applied only
        // while the profile is visible there.
        if ((activity as MainActivity).isProfileVisible()) {
            if (isFavoriteList) {
                SessionManager.instance.uiType = UIType.FAVORITE
            } else {
                SessionManager.instance.uiType = UIType.DOWNLOADED
            }
            if (isInit) {
                isInit = false
                showEmptyFavorite(true)
            }
        }
        // The posted value is true when the downloaded tab is active.
        EventBus.getDefault().post(ActiveHolder(!isFavoriteList))
        SessionManager.instance.firstSession = false
        NotificationScheduler.cancelNotify4dAfterFavoriteRingtone(requireContext())
        eventTrackingManager.recordScreen("MainActivity", "Profile")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the ViewModel call clickDownloadOrFavoriteList on this fragment.
        viewModel.setNavigator(this)
        binding.apply {
            lifecycleOwner = this@ProfileFragment
            vm = this@ProfileFragment.viewModel
            // The adapter starts in favorites mode, matching the empty text set just below and the
            // companion flag's default.
            adapter = RingtoneAdapter(
                viewModel.viewModelScope,
                requireActivity() as AppCompatActivity,
                false,
                ringtoneDao = viewModel.ringtoneDao,
                ringtonePlayer = ringtonePlayer,
                screenAdapter = TAG,
                false,
                isFavoriteList = true
            )
            txtNoItem.text = getString(R.string.not_have_favorite)
        }
        setUpView()
        // The included header needs its own lifecycle owner for its LiveData bindings; it gets the
        // fragment, not viewLifecycleOwner.
        binding.navHeaderMain.lifecycleOwner = this
        setUpObservers()
    }

    /**
     * Every call resets the tab to favorites. The first call with menuVisible true loads favorites
     * through the ViewModel only. Any other call, including one made before the view exists, goes
     * through updateData(true), which skips the UI work when there is no view.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isFavoriteList = true
        if (menuVisible && !isFragmentLoaded) {
            isFragmentLoaded = true
            viewModel.getListFavorites()
        } else {
            updateData(true)
        }
    }

    /**
     * The flag argument is not read; emptiness is decided from the ringtone LiveData. The 100 ms
     * delay comes before that LiveData is fetched. Both delays end with the view.
     */
    private fun showEmptyFavorite(isShowEmptyFavorite: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(100L)
            val listRingtone = viewModel.listRingtones
            listRingtone.observe(viewLifecycleOwner) { ringtones ->
                if (ringtones.isNotEmpty()) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        binding.imgEmptyList.isVisible = false
                        binding.txtNoItem.text = ""
                        binding.txtNoItem.isVisible = false
                        delay(300L)
                        binding.recyclerViewProfile.isVisible = true
                    }
                } else {
                    binding.recyclerViewProfile.isVisible = false
                    binding.imgEmptyList.isVisible = true
                    binding.txtNoItem.isVisible = true
                }
            }
        }
    }

    /**
     * Loads the chosen list on the IO dispatcher, then hides the list and updates the empty state,
     * tab styling and empty text on Main, while the fragment has its view.
     */
    private fun updateData(isFavoriteList: Boolean = true) = viewModel.viewModelScope.launch {
        // The loader's return value is awaited and passed on as the flag, but showEmptyFavorite
        // does not read it.
        val deferred = async(Dispatchers.IO) {
            if (isFavoriteList)
                viewModel.getListFavorites()
            else
                viewModel.getListDownloaded()
        }
        val isShowEmptyFavorite = deferred.await()
        withContext(Dispatchers.Main) {
            // EventBus can trigger this after onDestroyView; with no view, no binding work is
            // done.
            if (view == null) return@withContext
            binding.recyclerViewProfile.isVisible = false
            showEmptyFavorite(isShowEmptyFavorite)
            setBackgroundItem(isFavoriteList)
            binding.txtNoItem.text =
                getString(if (isFavoriteList) R.string.not_have_favorite else R.string.not_have_download)
        }
    }

    @Subscribe
    fun onRefeshDeleteEvent(event: RingtoneUpdatedEvent) {
        // Reloads the downloaded list through the ViewModel whichever tab is active; the
        // fragment's views are not touched here.
        viewModel.getListDownloaded()
    }

    @Subscribe
    fun onUpdateDownloadEvent(event: RingtoneHolder) {
        // Hands the event's ringtone to the ViewModel to update its downloaded entry.
        viewModel.updateDownloadRing(event.ringtone)
    }

}
