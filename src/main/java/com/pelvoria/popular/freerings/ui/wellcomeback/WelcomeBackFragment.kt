/*
 * Shows a welcome-back screen whose next button runs a caller-supplied callback, with room for a
 * native ad. onViewCreated styles the button, subscribes to session LiveData, wires the click and
 * slides the container in, then requests an ad unless the user is subscribed. A loaded ad goes
 * from the loader callback through nativeAdListener to a view-bound observer, which keeps it in
 * nativeAd and shows it only while isCanShowNative is true. When the view is destroyed the held ad
 * is destroyed, and one ad-show event is reported, OK or NOK depending on whether an ad was held.
 */
package com.pelvoria.popular.freerings.ui.wellcomeback

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseFragment
import com.pelvoria.popular.freerings.common.extension.hide
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.common.extension.show
import com.pelvoria.popular.freerings.databinding.FragmentWelcomeBackBinding
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import com.tp.tracking.event.UIType
import dagger.hilt.android.AndroidEntryPoint
import app.util.AppUtils2
import app.session.SessionManager
import app.settings.AppSettings
import billing2.BillingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects into this fragment; the next button only acts when callback was set, which
 * newInstance does.
 */
@AndroidEntryPoint
class WelcomeBackFragment : Hilt_WelcomeBackFragment<FragmentWelcomeBackBinding, WelcomeBackViewModel>() {

    override val viewModel: WelcomeBackViewModel by viewModels()

    /**
     * Ad currently held for display; the observer destroys it when a different value arrives, and
     * onDestroyView destroys it with the view.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Hands ads from the loader callback to the main thread through postValue, so they are handled
     * only by the observer bound to the view lifecycle.
     */
    private val nativeAdListener = MutableLiveData<NativeAd?>()
    /**
     * Last value from favoriteUpdated; false until that emits, so an ad that loads first is stored
     * but not shown.
     */
    private var isCanShowNative = false
    private var callback: (() -> Unit)? = null

    override val layoutId: Int = R.layout.fragment_welcome_back

    private fun loadNativeAd() {
        binding.nativeSplash.hide()
        // Without consent, or when ads are disabled, no request is made and the ad view stays
        // hidden.
        if (!MainApplication.instance.googleConsentManager.hasConsent() || !AppUtils2.canShowAds()) return
        val adLoader =
            AdLoader.Builder(binding.root.context, AdManager.nativeWelcomeBackId)

        // postValue can be called from any thread; the observer in setUpObserve handles the
        // result.
        adLoader.forNativeAd { ad ->
            nativeAdListener.postValue(ad)
        }

        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val nativeAdOption = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        adLoader.withNativeAdOptions(nativeAdOption)
        // This listener only reports load success or failure; showing the ad is left to the
        // observer.
        adLoader.withAdListener(NativeAdTrackingListener()).build()
            .loadAd(AdManagerAdRequest.Builder().build())
    }

    private fun setUpObserve() {
        // The identity check stops a redelivered ad from being destroyed while still in use; any
        // different value, including null, destroys the old ad first.
        nativeAdListener.observe(viewLifecycleOwner) { nativeAd ->
            if (this.nativeAd !== nativeAd) this.nativeAd?.destroy()
            this.nativeAd = nativeAd
            // Null arrives after onDestroyView clears the LiveData, so there is nothing to show.
            if (nativeAd == null) return@observe
            if (isCanShowNative) {
                showOrHideNativeAdsLayout(true)
            }
        }
        // Each emission toggles the ad layout; true with no ad held yet changes nothing until the
        // ad observer shows it.
        SessionManager.instance.favoriteUpdated.observe(viewLifecycleOwner) { isCanShow ->
            isCanShowNative = isCanShow
            showOrHideNativeAdsLayout(isCanShow)
        }

        SessionManager.instance.adLoadResult.observe(viewLifecycleOwner) { isAdLoadResult ->
            if (isAdLoadResult) {
                // A held ad or a subscription blocks a new request, so a true result only retries
                // when nothing is loaded.
                if (nativeAd == null && !BillingManager.instance.isSubscribed) {
                    loadNativeAd()
                }
            }
        }

        SessionManager.instance.messageEvent.observe(viewLifecycleOwner) { isMessageEvent ->
            if (isMessageEvent) {
                // The button keeps the selected look from then on; nothing here resets it.
                setupBtnNext(true)
            }
        }
    }

    private fun setUpView() {
        setupBtnNext()
        setUpObserve()
        setupOnClickListener()

        // Subscribed users get the ad container hidden and no request.
        if (!BillingManager.instance.isSubscribed) {
            loadNativeAd()
        } else {
            binding.layoutNativeAds.hide()
        }
    }

    private fun setupBtnNext(isSelected: Boolean = false) {
        val appSettings = AppSettings.instance
        // Either flag gives the primary look; with both false, e.g. default off and not selected,
        // the button gets the secondary background and black text.
        val resId = if (appSettings.onUiButtonNextDefault || isSelected) {
            R.drawable.bg_radius_8_primary
        } else {
            R.drawable.bg_radius_8_secondary
        }
        binding.btnApply.setBackgroundResource(resId)

        val textColorResId = if (appSettings.onUiButtonNextDefault || isSelected) {
            R.color.color_white
        } else {
            R.color.color_black_1
        }

        binding.btnApply.setTextColor(ContextCompat.getColor(MainApplication.instance, textColorResId))
    }


    /**
     * The click only forwards to callback, so with no callback set a tap does nothing.
     */
    private fun setupOnClickListener() {
        binding.btnApply.setSafeClickListener {
            this.callback?.invoke()
        }
        showContainerWelcome()
    }

    private fun showContainerWelcome() {
        binding.containerWelcome.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(), R.anim.anim_slide_up
            )
        )

        binding.containerWelcome.show()

        // Populates only if an ad is already stored; an ad that arrives later is populated by
        // showOrHideNativeAdsLayout.
        this.nativeAd?.let { nativeAd ->
            AdManager.populateNativeAd(
                nativeAd, binding.nativeSplash as NativeAdView
            ) {}
        }
    }

    private fun showOrHideNativeAdsLayout(isCanShow: Boolean) {
        if (isCanShow) {
            // Asking to show without a held ad leaves visibility as it is instead of showing an
            // empty frame.
            val nativeAd = nativeAd ?: return
            binding.layoutNativeAds.show()
            binding.nativeSplash.show()
            AdManager.populateNativeAd(nativeAd, binding.nativeSplash as NativeAdView) {}
        } else {
            binding.layoutNativeAds.hide()
            binding.nativeSplash.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad is removed from the field and the LiveData before it is destroyed, so a recreated
        // view's observer cannot receive the destroyed instance as the latest value.
        val heldAd = nativeAd
        nativeAd = null
        if (nativeAdListener.value === heldAd) nativeAdListener.value = null
        heldAd?.destroy()
        // No held ad means nothing was shown, so a NOK show event is sent; requestAd records
        // whether consent allowed a request.
        if (heldAd == null) {
            // Skip if the welcome native ad was already tracked
            if (SessionManager.instance.isAdsEnabled) return
            SessionManager.instance.setAdsEnabled(true)
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.NATIVE,
                AdManager.admobNativeId,
                StatusType.NOK,
                StatusType.NOK,
                adPosition = UIType.WELCOME,
                requestAd = if (MainApplication.instance.googleConsentManager.hasConsent()) StatusType.OK else StatusType.NOK
            )
        } else {
            trackingShowNativeAd()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setNavigator(this)
        binding.lifecycleOwner = viewLifecycleOwner
        setUpView()
    }

    private fun trackingShowNativeAd() {
        // Runs in viewModelScope on IO, which outlives the destroyed view; checking and then
        // setting isAdsEnabled sends the report only while the flag is still unset.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            if (SessionManager.instance.isAdsEnabled) return@launch
            SessionManager.instance.setAdsEnabled(true)
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.NATIVE,
                AdManager.admobNativeId,
                StatusType.OK,
                StatusType.OK,
                adPosition = UIType.WELCOME,
                requestAd = if (MainApplication.instance.googleConsentManager.hasConsent()) StatusType.OK else StatusType.NOK
            )
        }
    }

    companion object {
        const val TAG = "WelcomeBackFragment"

        @JvmStatic
        fun newInstance(
            onClick: () -> Unit
        ) = WelcomeBackFragment().apply {
            // The click handler is kept in a field, not in the fragment arguments.
            this.callback = onClick
        }
    }

    /**
     * Reports each load outcome with 0 as the final argument and holds no reference to the
     * fragment.
     */
    private class NativeAdTrackingListener() : AdListener() {
        override fun onAdFailedToLoad(p0: LoadAdError) {
            super.onAdFailedToLoad(p0)
            AppUtils2.trackAdsLoad(
                AdsType.NATIVE, AdManager.nativeWelcomeBackId,
                StatusType.NOK, 0
            )
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            AppUtils2.trackAdsLoad(
                AdsType.NATIVE,
                AdManager.nativeWelcomeBackId,
                StatusType.OK,
                0
            )
        }
    }
}
