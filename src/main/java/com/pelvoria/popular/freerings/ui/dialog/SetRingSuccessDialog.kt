/*
 * Shows a bottom-anchored dialog after a ring has been set, with a message chosen by the ring type
 * passed through its arguments. For non-subscribers it shows either a more-app promo block or a
 * native ad block, and a counter in AppSettings decides which one. The ad is requested through
 * AdLoader, and the loaded ad goes into the shared SessionManager.nativeAd live data. setupObserve
 * picks it up from there and renders it into the NativeAdView. The dialog is an EventBus
 * subscriber from onCreate to onDestroy: it posts a ListItemState when its view is destroyed and
 * hides or restores the ad on LockHolder events.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.collapseView
import com.pelvoria.popular.freerings.common.extension.hideView
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.common.extension.showView
import com.pelvoria.popular.freerings.databinding.DialogSetRingtoneSuccessBinding
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType
import app.session.SessionManager
import app.settings.AppSettings
import app.state.ListItemState
import app.state.LockHolder
import app.util.AppUtils
import app.util.AppUtils2
import billing2.BillingManager
import app.config.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SetRingSuccessDialog : BaseDialog<DialogSetRingtoneSuccessBinding>() {

    /**
     * Stays -1 when the argument is absent, which falls to the else branch in setup and shows the
     * plain ringtone message.
     */
    private var mTypeRing: Int = -1
    /**
     * Assigned only by the observer once an ad passes its checks; onShowOpenAds and onDestroyView
     * read it to tell whether an ad was actually shown.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Reports load results for the native ad: a failure is tracked with status NOK and load time
     * 0, and is also sent as a failed show event carrying the SDK error code and whether consent
     * was given.
     */
    class AdLoadListener(private val adUnitId: String) : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            AppUtils2.trackAdLoad(
                AdsType.NATIVE,
                AdManager.detailNativeId,
                StatusType.NOK,
                0,
            )

            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.NATIVE,
                adUnitId,
                StatusType.NOK,
                StatusType.NOK,
                loadAdError.code, null, null, null,
                if (MainApplication.instance.googleConsentManager.isConsentGiven) StatusType.OK else StatusType.NOK
            )
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            AppUtils2.trackAdLoad(AdsType.NATIVE, AdManager.detailNativeId, StatusType.OK, 0)
        }
    }

    /**
     * Only calls super. populateUnifiedNativeAdView attaches it to ads that have video.
     */
    class VideoEndCallback : VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }

    companion object {
        const val KEY_TYPE_RING = "TitleTypeRing"

        @JvmStatic
        fun newInstance(typeRing: Int): SetRingSuccessDialog {
            val dialog = SetRingSuccessDialog()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE_RING, typeRing)
            dialog.arguments = bundle
            return dialog
        }
    }

    private fun loadNativeAd() {
        // Both ad views start collapsed, so nothing takes space until the observer receives an ad.
        // Without consent the method returns before any request is made.
        collapseView(binding.layoutNativeAds)
        collapseView(binding.nativeAds)

        if (!MainApplication.instance.googleConsentManager.isConsentGiven) {
            return
        }

        val id = AdManager.detailNativeId
        val builder = AdLoader.Builder(binding.root.context, id);
        // The ad is not rendered here; postValue hands it to SessionManager.nativeAd on the main
        // thread, and setupObserve renders it.
        builder.forNativeAd { nativeAd ->
            SessionManager.instance.nativeAd.postValue(nativeAd)
        }

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions);

        val adLoader = builder.withAdListener(AdLoadListener(id)).build()
        adLoader.loadAd(AdManagerAdRequest.Builder().build())
    }

    /**
     * Does nothing when the ad is null or the layout has no ad_media view. Otherwise it binds each
     * asset view, always sets the headline, and hides each optional asset whose value is null
     * before registering the ad with the view.
     */
    fun populateUnifiedNativeAdView(nativeAd: NativeAd? , adView: NativeAdView) {
        // Some assets are guaranteed to be in every NativeAd.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        if (nativeAd != null && mediaView != null) {
            // Revenue arrives in micros and is converted to currency units, e.g. 2,500,000 micros
            // becomes 2.5.
            nativeAd.setOnPaidEventListener { adValue ->
                AppSettings.instance.trackTroasRevenue((adValue.valueMicros / 1000000.0), adValue.currencyCode)
            }

            adView.mediaView = mediaView
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            (adView.headlineView as TextView).text = nativeAd.headline
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

            if ((nativeAd.callToAction == null)) {
                // These !! calls rely on the layout holding the matching ids; a missing view would
                // throw here.
                hideView(adView.callToActionView!!)
            } else {
                showView(adView.callToActionView!!)
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                hideView(adView.iconView!!)
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                showView(adView.iconView!!)
            }

            if (nativeAd.starRating == null) {
                hideView(adView.starRatingView!!)
            } else {
                (adView.starRatingView as RatingBar?)?.rating = nativeAd.starRating!!.toFloat()
                showView(adView.starRatingView!!)
            }

            if (nativeAd.advertiser == null) {
                hideView(adView.advertiserView!!)
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                showView(adView.advertiserView!!)
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(nativeAd)

            // Get the video controller for the ad.
            val vc = nativeAd.mediaContent?.videoController
            // Gives the media view a taller minimum height when the ad has a video asset.
            if (vc != null && vc.hasVideoContent()) {
                mediaView.minimumHeight = 120
                // minimumHeight is in pixels, so the 120 and 100 values are not scaled for screen
                // density.
                vc.videoLifecycleCallbacks = VideoEndCallback()
            } else {
                mediaView.minimumHeight = 100
            }
        }
    }

    /**
     * Both buttons clear isOK before dismissing, so the ListItemState posted from onDestroyView
     * carries false.
     */
    private fun setOnClickListener() {
        binding.btnApply.setSafeClickListener {
            isOK = false
            dismiss()
        }

        binding.btnDone.setSafeClickListener {
            isOK = false
            dismiss()
        }

        binding.moreApp.tvInstall.setSafeClickListener {
            // Only the first app in the session list is used, and nothing happens when the list is
            // empty. The store listing is opened, the app's content URL is requested, and the
            // click is tracked with the "parallax" source.
            lifecycleScope.launch(Dispatchers.IO) {
                val apps = SessionManager.instance.apps
                if (apps.isEmpty()) return@launch
                val app = apps[0]
                val url = app.url
                AppUtils.apply {
                    openStoreListing(binding.root.context, url, null)
                    requestUrlContent(ApiConfig.config().appId(app.id).build())
                    MainApplication.instance.eventTrackingManager.sendMoreApp(
                        "setting",
                        StatusType.OK,
                        "parallax",
                    )
                }
            }
        }
    }

    private fun setupObserve() {
        val appSettings = AppSettings.instance
        // An ad is shown only when it is non-null, the user is not subscribed and the promo has
        // already been shown at least 3 times. Because nativeAd is shared live data, an ad posted
        // by an earlier load can be delivered as soon as this observer becomes active.
        SessionManager.instance.nativeAd.observe(this) { ad ->
            if (ad != null  && !BillingManager.instance.isSubscribed && appSettings.countShowMoreAppSetting >= 3) {
                nativeAd = ad
                showView(binding.layoutNativeAds)
                showView(binding.nativeAds)
                populateUnifiedNativeAdView(nativeAd, binding.nativeAds as NativeAdView)
            }
        }
    }

    /**
     * Chooses one of three layouts. Subscribers get neither block. A non-subscriber with a promo
     * app and a counter below 3 gets the promo. Everyone else gets the ad block.
     */
    private fun setupView() {
        val appSettings = AppSettings.instance

        val app = SessionManager.instance.apps.firstOrNull()

        if (BillingManager.instance.isSubscribed) {
            binding.blockNativeAd.visibility = View.GONE
            binding.blockMoreApp.visibility = View.GONE
            return
        } else if (app != null && appSettings.countShowMoreAppSetting < 3) {
            binding.blockNativeAd.visibility = View.GONE
            binding.blockMoreApp.visibility = View.VISIBLE
            binding.moreApp.setApp(app)
            // Limits the promo to three showings: with counts 0, 1 and 2 the promo appears, and
            // the fourth opening falls to the ad block.
            appSettings.countShowMoreAppSetting += 1
            MainApplication.instance.eventTrackingManager.sendMoreApp(
                "setting",
                StatusType.OK,
                "none",
            )
        } else {
            binding.blockNativeAd.visibility = View.VISIBLE
            binding.blockMoreApp.visibility = View.GONE
        }

        // Reports a failed promo when no app is available although the promo quota is not used up.
        if (app == null && appSettings.countShowMoreAppSetting < 3) {
            MainApplication.instance.eventTrackingManager.sendMoreApp(
                "setting",
                StatusType.NOK,
                "none",
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy, so the subscription lasts for the fragment's
        // lifetime rather than its view's.
        EventBus.getDefault().register(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog gets an empty full-size LinearLayout as content, a transparent window
        // background, bottom gravity, a full-screen layout and the DialogAnimation style.
        val frameLayout = LinearLayout(requireActivity())
        frameLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(frameLayout.context)

        dialog.setContentView(frameLayout)
        if (dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Touching outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true)
        val objWindow: Window = dialog.window!!
        objWindow.attributes.windowAnimations = R.style.DialogAnimation

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackKey() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Posted however the dialog closes, so listeners always receive the final isOK value; not
        // while the activity is changing configurations, as the dialog comes back.
        if (activity?.isChangingConfigurations != true) EventBus.getDefault().post(
            ListItemState(
                1002,
                isOK,
            ),
        )

        // Reports a successful native ad show under AdManager.admobNativeId when the dialog
        // closes. The conditions match the observer's, plus the check that an ad was actually
        // received.
        if (!BillingManager.instance.isSubscribed && AppSettings.instance.countShowMoreAppSetting >= 3 && nativeAd != null) {
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.NATIVE,
                AdManager.admobNativeId,
                StatusType.OK,
                StatusType.OK, null, null, null, null,
                if (MainApplication.instance.googleConsentManager.isConsentGiven) StatusType.OK else StatusType.NOK
            )
        }
    }

    /**
     * A locked event hides both ad views. An unlocked event shows them again only if an ad was
     * received, so an empty ad frame never appears.
     */
    @Subscribe
    fun onShowOpenAds(event: LockHolder) {
        if (event.locked) {
            hideView(binding.layoutNativeAds)
            hideView(binding.nativeAds)
        } else {
            if (nativeAd == null) return
            showView(binding.layoutNativeAds)
            showView(binding.nativeAds)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_set_ringtone_success
    }

    override fun setup() {
        // Type 0 selects the notification message, 1 selects the ringtone-for-all message, and any
        // other value, including the default -1, selects the plain ringtone message. Both text
        // views get the same string.
        if (requireArguments().containsKey(KEY_TYPE_RING)) {
            mTypeRing = requireArguments().getInt(KEY_TYPE_RING)
        }
        when (mTypeRing) {
            0 -> {
                binding.txtMessageDialogOne.text = getString(R.string.txt_set_notification_final_success)
                binding.txtMessageDialogTwo.text = getString(R.string.txt_set_notification_final_success)
            }
            1 -> {
                binding.txtMessageDialogOne.text = getString(R.string.txt_set_ringtone_all_final_success)
                binding.txtMessageDialogTwo.text = getString(R.string.txt_set_ringtone_all_final_success)
            }
            else -> {
                binding.txtMessageDialogOne.text = getString(R.string.txt_set_ringtone_final_success)
                binding.txtMessageDialogTwo.text = getString(R.string.txt_set_ringtone_final_success)
            }
        }

        // Clears the session premium flag each time this dialog is set up.
        SessionManager.instance.premium = false

        setupView()
        setOnClickListener()

        // A subscriber whose promo count is below 3 gets the ad layout hidden with no request.
        // Every other case, including a subscriber with a count of 3 or more, starts a load, and
        // the observer then rejects the ad for subscribers.
        if (BillingManager.instance.isSubscribed && AppSettings.instance.countShowMoreAppSetting < 3) {
            hideView(binding.layoutNativeAds)
        } else {
            loadNativeAd()
        }

        // The observer is registered after the load starts; postValue delivers on a later
        // main-thread pass, so a fresh ad still reaches it.
        setupObserve()
    }
}
