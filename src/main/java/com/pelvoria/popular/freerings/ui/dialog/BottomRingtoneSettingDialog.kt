/*
 * Shows a bottom-sheet menu of four ringtone-setting actions and a close button. Each action is
 * reported to a listener with an integer type code. Below the actions sits an optional native ad.
 * For users who are not subscribed and have granted consent, loadNativeAd requests an ad and posts
 * it into a shared SessionManager LiveData instead of binding it directly. setupObserve then binds
 * that ad into the layout and sends the show event once. EventBus LockHolder and BooleanHolder
 * events hide the ad area while their flag is set, and show it again only if an ad was bound;
 * registration happens in onCreate and removal in onDestroy.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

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
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.setGone
import com.pelvoria.popular.freerings.common.extension.setInvisible
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.common.extension.setVisible
import com.pelvoria.popular.freerings.databinding.DialogBottomSettingRingtoneBinding
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType

import app.util.AppUtils2
import app.session.SessionManager
import app.state.BooleanHolder
import app.state.LockHolder
import billing2.BillingManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.concurrent.atomic.AtomicBoolean

class BottomRingtoneSettingDialog : BaseDialog<DialogBottomSettingRingtoneBinding>() {

    private var isShowTop = false
    /**
     * Set only through create; while it is null, every option click does nothing because of the
     * safe call.
     */
    private var onSettingOptionSelectListener: OnSettingOptionSelectListener? = null
    /**
     * Holds the ad last bound by the observer, and stays null until one is shown. The EventBus
     * handlers and onDestroyView read null as "no ad displayed".
     */
    private var nativeAd: NativeAd? = null

    companion object {
        /**
         * Fills the fields directly on the new instance rather than through the arguments Bundle.
         */
        fun create(
            listener: OnSettingOptionSelectListener,
            isShowTop: Boolean = false
        ): BottomRingtoneSettingDialog {
            return BottomRingtoneSettingDialog().apply {
                this.onSettingOptionSelectListener = listener
                this.isShowTop = isShowTop
            }
        }
    }

    /**
     * getAndSet(true) returns false only on its first call, so the show event goes out at most
     * once per dialog instance, even if the populate callback fires again or a new ad is bound.
     */
    private val isTrackingShowNative = AtomicBoolean(false)

    /**
     * Hides the area first with INVISIBLE, so its space is kept. Without consent the method
     * returns before any request is made, and the area stays hidden unless the observer later
     * binds an ad.
     */
    private fun loadNativeAd() {
        binding.layoutNativeAds.setInvisible()
        if (!MainApplication.instance.googleConsentManager.isConsentGranted()) {
            return
        }
        val builder = AdLoader.Builder(
            binding.root.context,
            AdManager.instance.getNativeDownloadId()
        )
        // The loaded ad goes to the shared LiveData through postValue rather than to this view. It
        // reaches setupObserve on the main thread, and any other observer of that LiveData
        // receives it as well.
        builder.forNativeAd { nativeAd ->
            SessionManager.getInstance().nativeAd.postValue(nativeAd)
        }
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)
        // A successful load is tracked as OK with 0. A failed load does nothing beyond super, so
        // it only shows up as the NOK report sent from onDestroyView.
        val adLoader: AdLoader = builder.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                AppUtils2.trackAdEvent(
                    AdsType.NATIVE,
                    AdManager.instance.getNativeDownloadId(),
                    StatusType.OK,
                    0
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }
        }).build()
        adLoader.loadAd(
            AdManagerAdRequest.Builder()
                .build()
        )
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bottom_setting_ringtone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val frameLayout = LinearLayout(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val dialog = Dialog(frameLayout.context)
        dialog.setContentView(frameLayout)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.DeleteDialogAnimation
        return dialog
    }

    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog, not the container, attaches the root view.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_bottom_setting_ringtone,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * If no ad was ever bound by the time the view is torn down, both trackers receive NOK. This
     * also happens for subscribers and for users without consent, since nativeAd stays null for
     * them. The last argument carries the current consent state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (nativeAd == null) {
            AppUtils2.trackAdEvent(
                AdsType.NATIVE,
                AdManager.instance.getNativeDownloadId(),
                StatusType.NOK,
                0
            )
            MainApplication.instance.eventTrackingManager.sendAdsShow(
                AdsType.NATIVE,
                AdManager.instance.getNativeDownloadId(),
                StatusType.NOK,
                StatusType.NOK,
                null, null, null, null, if (MainApplication.instance.googleConsentManager.isConsentGranted()) StatusType.OK else StatusType.NOK
            )
        }
    }

    @Subscribe
    fun onShowOpenAds(event: LockHolder) {
        if (event.locked) {
            binding.layoutNativeAds.setInvisible()
        } else {
            if (nativeAd == null) return
            binding.layoutNativeAds.setVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Option types: 0 alarm, 1 notification, 2 call, 3 contact
        binding.tvSetAlarm.setSafeClickListener {
            onSettingOptionSelectListener?.onSettingOptionSelected(
                this@BottomRingtoneSettingDialog,
                0
            )
        }
        binding.tvSetContact.setSafeClickListener {
            onSettingOptionSelectListener?.onSettingOptionSelected(
                this@BottomRingtoneSettingDialog,
                3
            )
        }
        binding.tvSetNotify.setSafeClickListener {
            onSettingOptionSelectListener?.onSettingOptionSelected(
                this@BottomRingtoneSettingDialog,
                1
            )
        }
        binding.tvSetCall.setSafeClickListener {
            onSettingOptionSelectListener?.onSettingOptionSelected(
                this@BottomRingtoneSettingDialog,
                2
            )
        }
        binding.btnClose.setSafeClickListener {
            dismiss()
        }
        // Subscribers get the ad area removed from the layout entirely. setupObserve still runs in
        // both branches, and the observer itself skips subscribers.
        if (!BillingManager.getInstance().isSubscribed()) {
            loadNativeAd()
        } else {
            binding.layoutNativeAds.setGone()
        }
        setupObserve()
    }

    private fun setupObserve() {
        // LiveData replays its latest value to a new observer. An ad posted earlier into this
        // shared holder is therefore delivered right away, not only the one requested by this
        // dialog.
        val liveData = SessionManager.getInstance().nativeAd
        liveData.observe(this) {
            if (it == null) return@observe
            // While SessionManager reports isLoadingMore, the incoming ad is ignored and the area
            // keeps its current visibility.
            if (SessionManager.getInstance().isLoadingMore) {
                return@observe
            }
            if (BillingManager.getInstance().isSubscribed()) return@observe
            nativeAd = it
            binding.layoutNativeAds.setVisible()
            // The callback is treated as the moment the ad is shown and carries the once-only show
            // tracking. The consent state is again passed as the last argument.
            AdManager.instance.populateNativeAd(it, binding.nativeAds as NativeAdView) {
                if (isTrackingShowNative.getAndSet(true)) {
                    return@populateNativeAd
                }
                MainApplication.instance.eventTrackingManager.sendAdsShow(
                    AdsType.NATIVE,
                    AdManager.instance.getNativeDownloadId(),
                    StatusType.OK,
                    StatusType.OK,
                    null, null, null, null, if (MainApplication.instance.googleConsentManager.isConsentGranted()) StatusType.OK else StatusType.NOK
                )
            }
        }
    }

    interface OnSettingOptionSelectListener {
        /**
         * Receives the dialog itself so the caller can dismiss it. typeSetting uses the codes
         * listed in onViewCreated.
         */
        fun onSettingOptionSelected(fragment: DialogFragment, typeSetting: Int)
    }

    @Subscribe
    fun onShowCollapsibleBanner(event: BooleanHolder) {
        if (event.enabled) {
            binding.layoutNativeAds.visibility = View.INVISIBLE
        } else {
            if (nativeAd == null) return
            binding.layoutNativeAds.visibility = View.VISIBLE
        }
    }
}
