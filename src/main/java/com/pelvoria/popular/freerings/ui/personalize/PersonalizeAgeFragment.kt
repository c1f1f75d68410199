/*
 * Runs an onboarding screen that steps through two intro pages, then asks the user to pick an age
 * range from a list, with a native ad shown beside it. setUpView wires the observers, the list
 * adapter and the buttons, and starts one ad load unless the user is subscribed. Loaded ads arrive
 * through nativeAdListener, which keeps a single ad and shows it when the session manager's
 * favoriteUpdated flag allows. The adapter writes the chosen age into selectedUserAge. btnApply
 * needs that choice before it invokes the callback given to newInstance, and onDestroyView turns
 * the choice into a profile registration and stored settings.
 */
package com.pelvoria.popular.freerings.ui.personalize

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.config.ApiConfig
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.hide
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.common.extension.show
import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.databinding.FragmentPersonalizeAgeBinding
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.AgeUser
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import dagger.hilt.android.AndroidEntryPoint
import app.util.AppUtils2
import app.session.SessionManager
import app.settings.AppSettings
import app.state.ConfirmPermissionEvent
import billing2.BillingManager
import logging.Logger
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PersonalizeAgeFragment :
    Hilt_PersonalizeAgeFragment<FragmentPersonalizeAgeBinding, PersonalizeAgeViewModel>() {

    /**
     * Set only by newInstance and invoked from the btnApply click once an age is chosen.
     */
    private var callback: (() -> Unit)? = null
    private var personalizedContentAdapter: PersonalizedContentAdapter? = null
    /**
     * Becomes true when the second intro tap opens the age question, and is also forced true in
     * onDestroyView. trackingShowNativeAd waits on this flag before it reports.
     */
    private var isShowedContainerQuestionAge = false
    /**
     * Mirrors the last favoriteUpdated value, so an ad that arrives later is shown only if the
     * layout was already allowed to be visible.
     */
    private var isCanShowNative = false
    /**
     * Prevents a second load from adLoadResult while one is in flight. It is cleared by both the
     * failure and the success callback.
     */
    private var isLoadingNative = false
    /**
     * Records whether the first intro tap has happened, so the next tap on btnIntroContinue opens
     * the age question instead.
     */
    private var isShowIntroContinue = false
    /**
     * Written by the adapter's tap listener. Values that compare at or below AGE_ZERO are treated
     * as no selection by btnApply and onDestroyView.
     */
    internal var selectedUserAge: AgeUser = AgeUser.AGE_NONE

    override val layoutId: Int = R.layout.fragment_personalize_age

    override val viewModel: PersonalizeAgeViewModel by viewModels()

    /**
     * The loader posts into this from its callback, so the observer below handles each ad on the
     * main thread, and only while the view is alive.
     */
    private val nativeAdListener = MutableLiveData<NativeAd>()
    private var nativeAd: NativeAd? = null

    private fun setUpObserve() {
        nativeAdListener.observe(viewLifecycleOwner) {
            // Destroys the previous ad before replacing it, so only one NativeAd is held. A
            // repeated post of the same instance is not destroyed.
            if (nativeAd !== it) nativeAd?.destroy()
            nativeAd = it
            if (nativeAd == null) return@observe
            if (isCanShowNative) showOrHideNativeAdsLayout(true)
        }
        SessionManager.getInstance().apply {
            favoriteUpdated.observe(viewLifecycleOwner) {
                isCanShowNative = it
                showOrHideNativeAdsLayout(it)
            }
            // Retries loading only when the signal is true, no ad is held, no load is running and
            // the user is not subscribed.
            adLoadResult.observe(viewLifecycleOwner) {
                if (it && nativeAd == null) {
                    if (!isLoadingNative) {
                        if (BillingManager.getInstance().isSubscribed.not()) {
                            loadNativeAd()
                        }
                    }
                }
            }
            // Switches btnApply between its active and inactive look from the session's message
            // event.
            messageEvent.observe(viewLifecycleOwner) { isOn ->
                setupBtnNext(isOn)
            }
        }
    }

    /**
     * Hides the ad view first, so nothing stale stays on screen while a new ad loads.
     */
    private fun loadNativeAd() {
        binding.nativeSplash.hide()
        // Without consent the method returns before isLoadingNative is set, so a later
        // adLoadResult signal can try again.
        if (!MainApplication.getInstance().googleConsentManager.isConsentGranted) return
        // Load a new native ad
        isLoadingNative = true
        // Uses the age-screen ad unit and starts video ads muted. The ad itself is delivered only
        // through forNativeAd into nativeAdListener.
        val adLoader = AdLoader.Builder(binding.root.context, AdManager.instance.nativeAgeId)
            .forNativeAd { nativeAd ->
                nativeAdListener.postValue(nativeAd)
            }
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    )
                    .build()
            )
            .withAdListener(
                object : AdListener() {
                    // Each load outcome is reported through trackAdLoad with status NOK or OK and
                    // a final argument of 0.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        isLoadingNative = false
                        AppUtils2.trackAdLoad(
                            AdsType.NATIVE,
                            AdManager.instance.nativeAgeId,
                            StatusType.NOK,
                            0
                        )
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        isLoadingNative = false
                        AppUtils2.trackAdLoad(
                            AdsType.NATIVE,
                            AdManager.instance.nativeAgeId,
                            StatusType.OK,
                            0
                        )
                    }
                }
            )
            .build()

        adLoader.loadAd(AdManagerAdRequest.Builder().build())
    }

    /**
     * Sets up the observers first, so ads, favorite and message updates reach this view. It then
     * prepares the list and the buttons.
     */
    private fun setUpView() {
        setUpObserve()
        personalizedContentAdapter = PersonalizedContentAdapter()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recycleUserAge.layoutManager = layoutManager
        binding.recycleUserAge.adapter = personalizedContentAdapter
        personalizedContentAdapter?.onItemClick = {
        }
        // A tap does nothing until an age is chosen. When no ad was loaded, a NOK ad-show event is
        // sent before the callback, at most while the shared isDarkTheme flag is still false.
        binding.btnApply.setSafeClickListener {
            if (selectedUserAge <= AgeUser.AGE_ZERO) {
                Toast.makeText(requireContext(), R.string.please_select_age, Toast.LENGTH_LONG)
                    .show()
                return@setSafeClickListener
            }
            // Check if native ads track
            nativeAd.apply {
                if (this == null) {
                    // isDarkTheme works here as the shared "ad show already reported" flag, the
                    // same flag checked in trackingShowNativeAd. Setting it to true stops both
                    // paths from sending again.
                    if (SessionManager.getInstance().isDarkTheme) return@setSafeClickListener
                    SessionManager.getInstance().isDarkTheme = true
                    MainApplication.getInstance().eventTrackingManager.sendAdsShow(
                        AdsType.NATIVE,
                        AdManager.instance.admobNativeId,
                        StatusType.NOK,
                        StatusType.NOK,
                        adPosition = UIType.AGE,
                        requestAd = if (MainApplication.getInstance().googleConsentManager.isConsentGranted) {
                            StatusType.OK
                        } else {
                            StatusType.NOK
                        }
                    )
                }
            }
            callback?.invoke()
        }

        binding.containerLayoutIntro.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.fade_in
            )
        )
        // Works as a two-step flow. The first tap swaps in the second intro page and sets
        // isShowIntroContinue, and the second tap opens the age question.
        binding.btnIntroContinue.setOnClickListener {
            if (isShowIntroContinue) {
                Logger.log(" Click Show containerQuestionAge")
                isShowedContainerQuestionAge = true
                showContainerQuestionAge()
            } else {
                isShowIntroContinue = true
                showIntroSplash2()
            }
        }
        // Subscribers never request an ad, and the ad container is hidden for them.
        if (!BillingManager.getInstance().isSubscribed) {
            loadNativeAd()
        } else {
            binding.layoutNativeAds.hide()
        }
        EventBus.getDefault().post(ConfirmPermissionEvent())
    }

    /**
     * The default false gives the inactive drawable and font_inactive text colour. True gives
     * next_active_bg with black text.
     */
    private fun setupBtnNext(success: Boolean = false) {
        val background = if (success) {
            R.drawable.next_active_bg
        } else {
            R.drawable.next_inactive_bg
        }
        binding.btnApply.setBackgroundResource(background)
        binding.btnApply.setTextColor(
            ContextCompat.getColor(
                MainApplication.getInstance(),
                if (success) {
                    R.color.black
                } else {
                    R.color.font_inactive
                }
            )
        )
    }

    /**
     * Replaces the intro with the age question, fades it in and records the open event. It then
     * fills the ad view if an ad is already held; otherwise it returns.
     */
    private fun showContainerQuestionAge() {
        binding.containerLayoutIntro.hide()
        binding.containerQuestionAge.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.fade_in
            )
        )
        binding.containerQuestionAge.show()
        recordOpenQuestionAge()
        nativeAd?.also {
            AdManager.instance.populateNativeAd(
                it,
                binding.nativeSplash as NativeAdView,
                showMediaView = {
                    trackingShowNativeAd()
                }
            )
        } ?: return
    }

    /**
     * Keeps the same intro container but swaps its background and texts to the second page, then
     * logs the visit.
     */
    private fun showIntroSplash2() {
        binding.bgIntroSplash.hide()
        binding.containerLayoutIntro.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.fade_in
            )
        )
        binding.bgIntroSplashContinue.show()
        binding.titleIntro.text = getText(R.string.intro_title_2)
        binding.descIntro.text = getText(R.string.intro_desc_2)
        recordOpenIntro2()
    }

    /**
     * Reports the app's run count together with OK or NOK, depending on the consent state at the
     * moment of the call.
     */
    private fun recordOpenIntro2() {
        MainApplication.getInstance().eventTrackingManager.sendIntroTwo(
            openTime = AppSettings.getInstance().countRunApp,
            type = if (MainApplication.getInstance().googleConsentManager.isConsentGranted) {
                StatusType.OK
            } else {
                StatusType.NOK
            }
        )
    }

    private fun recordOpenQuestionAge() {
        MainApplication.getInstance().eventTrackingManager.sendAge(
            openTime = AppSettings.getInstance().countRunApp,
            type = if (MainApplication.getInstance().googleConsentManager.isConsentGranted) {
                StatusType.OK
            } else {
                StatusType.NOK
            }
        )
    }

    /**
     * Showing needs an ad to be held; with no ad the call does nothing, leaving visibility
     * unchanged. Hiding always hides both the container and the ad view.
     */
    private fun showOrHideNativeAdsLayout(show: Boolean) {
        if (show) {
            nativeAd?.also {
                binding.layoutNativeAds.show()
                binding.nativeSplash.show()
                AdManager.instance.populateNativeAd(
                    it,
                    binding.nativeSplash as NativeAdView,
                    showMediaView = {
                        trackingShowNativeAd()
                    }
                )
            } ?: return
        } else {
            binding.layoutNativeAds.hide()
            binding.nativeSplash.hide()
        }
    }

    /**
     * Starts the country and city lookup after the view is set up. onDestroyView later reads the
     * view model's country and city fields for the profile.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setNavigator(this)
        binding.lifecycleOwner = viewLifecycleOwner
        setUpView()
        viewModel.getCityCountryByInfo(ApiConfig.getCountryInfoUrl())
    }

    /**
     * Registers the profile only if the age question was reached and an age was chosen. Example:
     * if the user leaves during the first intro page, the flag is false and nothing is saved.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!isShowedContainerQuestionAge ||
            selectedUserAge <= AgeUser.AGE_ZERO
        ) {
            // Setting the flag on the early exit releases any trackingShowNativeAd loop that is
            // still waiting, since that loop runs in viewModelScope and outlives the view.
            isShowedContainerQuestionAge = true
            return
        }
        // mobileId comes from the secure ANDROID_ID setting and deviceId from Build.MODEL. env is
        // fixed to "product".
        val profile = ObjectProfile(
            ageRange = selectedUserAge.getValue(),
            appId = SessionManager.getInstance().getAppKey(),
            env = "product",
            mobileId = Settings.Secure.getString(
                MainApplication.getInstance().contentResolver,
                Settings.Secure.ANDROID_ID
            ),
            deviceId = Build.MODEL,
            country = viewModel.country,
            city = viewModel.city
        )

        // After registering, the age is also stored locally and passed to event tracking.
        // isShowQuestionAge is then marked true.
        viewModel.registerProfile(profile)
        // Update user demographic
        AppSettings.getInstance().setAgeUser(selectedUserAge.getValue())
        MainApplication.getInstance().eventTrackingManager.also {
            it.setAgeUser(selectedUserAge)
        }
        AppSettings.getInstance().isShowQuestionAge = true
    }

    companion object {
        const val TAG = "PersonalizeAgeFragment"

        /**
         * Builds the fragment and attaches the callback that btnApply invokes after a valid
         * choice.
         */
        @JvmStatic
        fun newInstance(callback: (() -> Unit)?): PersonalizeAgeFragment {
            val fragment = PersonalizeAgeFragment()
            fragment.callback = callback
            return fragment
        }
    }

    /**
     * Releases the held ad when the fragment itself is destroyed, not just its view, because
     * nativeAd outlives onDestroyView.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        super.onDestroy()
    }

    /**
     * Called from populateNativeAd's showMediaView hook. Example: media shown at t=0 while the
     * intro is still up, and the question opened at t=3s; the loop checks at about 0, 2 and 4
     * seconds, so the report goes out near 4s.
     */
    private fun trackingShowNativeAd() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Report the impression only once the age question is on screen
            while (!isShowedContainerQuestionAge) {
                delay(2000)
            }
            // Sends the OK ad-show event only if no show has been reported yet through the shared
            // flag, then sets the flag.
            if (!SessionManager.getInstance().isDarkTheme) {
                SessionManager.getInstance().isDarkTheme = true
                MainApplication.getInstance().eventTrackingManager.sendAdsShow(
                    AdsType.NATIVE,
                    AdManager.instance.admobNativeId,
                    StatusType.OK,
                    StatusType.OK,
                    adPosition = UIType.AGE,
                    requestAd = if (MainApplication.getInstance().googleConsentManager.isConsentGranted) {
                        StatusType.OK
                    } else {
                        StatusType.NOK
                    }
                )
            }
        }
    }

    /**
     * Inner class, so it can write the fragment's selectedUserAge and use its resources. The five
     * age items are fixed when it is created.
     */
    inner class PersonalizedContentAdapter :
        RecyclerView.Adapter<PersonalizedContentAdapter.AgeViewHolder>() {

        /**
         * -1 means nothing is highlighted. It is updated only by ItemTapListener.
         */
        private var selectedPosition: Int = -1
        var onItemClick: ((Int) -> Unit)? = null

        private val items =
            listOf(
                AgeItem(resources.getString(R.string.age_under_18), AgeUser.AGE_18),
                AgeItem(resources.getString(R.string.age_from_18_to_24), AgeUser.AGE_1824),
                AgeItem(resources.getString(R.string.age_from_25_to_34), AgeUser.AGE_2534),
                AgeItem(resources.getString(R.string.age_from_35_to_44), AgeUser.AGE_3544),
                AgeItem(resources.getString(R.string.age_over_45), AgeUser.AGE_45)
            )

        inner class AgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val label: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.btn_user_age)!!
            val tick: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.ic_tick)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_age_row, parent, false)
            return AgeViewHolder(view)
        }

        override fun getItemCount() = items.size

        /**
         * Every row is rebound with its full style. Only the selected row gets the tick, the
         * active background and the bold font; the text stays white in both cases.
         */
        override fun onBindViewHolder(holder: AgeViewHolder, position: Int) {
            holder.label.text = items[position].name
            if (selectedPosition >= 0 && selectedPosition == position) {
                holder.tick.show()
                holder.label.setBackgroundResource(R.drawable.next_active_age_bg)
                holder.label.setTextColor(
                    ContextCompat.getColor(
                        MainApplication.getInstance(),
                        R.color.white
                    )
                )
                holder.label.typeface =
                    ResourcesCompat.getFont(MainApplication.getInstance(), R.font.be_vietnam_pro_bold)
            } else {
                holder.tick.hide()
                holder.label.setBackgroundResource(R.drawable.age_bg)
                holder.label.setTextColor(
                    ContextCompat.getColor(
                        MainApplication.getInstance(),
                        R.color.white
                    )
                )
                holder.label.typeface =
                    ResourcesCompat.getFont(MainApplication.getInstance(), R.font.be_vietnam_pro)
            }
            // A new listener is attached on each bind, holding the position current at bind time.
            holder.label.setSafeClickListener(
                ItemTapListener(this, position)
            )
        }

        /**
         * On a tap, stores the age, marks the row, redraws every row so the old tick clears, and
         * signals the session's message event with true.
         */
        private inner class ItemTapListener(
            private val adapter: PersonalizedContentAdapter,
            private val position: Int
        ) : (View) -> Unit {
            override fun invoke(view: View) {
                selectedUserAge = items[position].value
                adapter.selectedPosition = position
                // A full refresh is used because both the old and the new selected rows need
                // rebinding, and the previous position is not kept.
                adapter.notifyDataSetChanged()
                onItemClick?.invoke(position)
                SessionManager.getInstance().updateMessageEvent(true)
            }
        }

        /**
         * Animates the scale from 1 up or down to the given scale and back to 1 over 200 ms.
         * applyScale sets X and Y from each animated value.
         */
        fun animateTap(view: View, scale: Float) {
            val animator = ValueAnimator.ofFloat(1f, scale, 1f).apply {
                duration = 200
                addUpdateListener { applyScale(view, it) }
            }
            animator.start()
        }

        private fun applyScale(view: View, animator: ValueAnimator) {
            view.scaleX = animator.animatedValue as Float
            view.scaleY = animator.animatedValue as Float
        }

        /**
         * Pairs a shown label with the AgeUser value stored when that row is tapped.
         */
        inner class AgeItem(val name: String, val value: AgeUser)
    }

}
