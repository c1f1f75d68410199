/*
 * Keeps at most one loaded Google Mobile Ads rewarded interstitial in a process-wide singleton and
 * shows it in one of two modes. loadAd requests an ad unless the user is subscribed, consent
 * forbids requests, an ad is already held, or a request is in flight. Its callback stores the ad
 * and clears the loading flag. showInterstitial reports rewards and dismissal through the shared
 * RewardedVideoManager's flag, listener and tracking record, while showInterstitialForReward calls
 * the caller's stored lambdas. In both modes the held reference is cleared once the ad shows or
 * fails to show, and a new load is started at that point.
 */
package ads

import logging.Logger
import android.app.Activity
import app.audio.RingtonePlayer
import app.settings.AppSettings
import app.util.AppUtils
import billing2.BillingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.ui.dialog.AdsLoadingDialog
import com.tp.tracking.event.AdsType
import com.tp.tracking.event.StatusType

object RewardedInterstitialManager {

    /**
     * The ad that is ready to show, non-null exactly when isAdLoaded is true. It is set only by
     * the load callback and cleared on load failure, on show and on failure to show.
     */
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Guards against overlapping requests. It is set before RewardedInterstitialAd.load and reset
     * in both load callbacks, so a second loadAd while one is pending returns at once.
     */
    private var loading = false
    /**
     * The JVM getter is renamed so that the property and the isAdLoaded() function below do not
     * clash on the same JVM signature.
     */
    @get:JvmName("isAdLoadedValue")
    val isAdLoaded: Boolean
        get() = rewardedInterstitialAd != null

    fun isAdLoaded(): Boolean = isAdLoaded

    /**
     * Becomes true in onRewardEarnedCallback when the reward-mode ad grants its reward.
     */
    private var rewardEarned = false
    /**
     * Caller lambdas for showInterstitialForReward. They are held only from a show call until the
     * ad is dismissed or fails to show, and are then dropped through clearCallbacks.
     */
    private var rewardCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    fun loadAd(onLoaded: (() -> Unit)? = null, onFailed: (() -> Unit)? = null) {
        // isInitialized is checked first, so getInstance is reached only once billing is set up.
        // Subscribers get no request.
        if (BillingManager.isInitialized() && BillingManager.getInstance().isSubscribed()) return
        if (!MainApplication.getInstance().googleConsentManager.canRequestAds()) return

        // An already-held ad or a pending request makes the call a no-op, so callers can call
        // loadAd freely. The onLoaded and onFailed passed in such a call are dropped and never
        // invoked.
        if (isAdLoaded) {
            return
        }
        if (loading) {
            return
        }
        loading = true
        // The result arrives asynchronously in RewardedInterstitialLoadCallback, which writes back
        // into this object's fields.
        RewardedInterstitialAd.load(
            MainApplication.getInstance(),
            AdManager.getInterstitialUnitId(),
            AdRequest.Builder().build(),
            RewardedInterstitialLoadCallback(onLoaded, onFailed)
        )
    }

    /**
     * Carries the caller's optional lambdas to the asynchronous load result. They run only if
     * AdsLoadingDialog is showing at that moment, so a background preload never triggers them.
     */
    private class RewardedInterstitialLoadCallback(
        private val onLoaded: (() -> Unit)?,
        private val onFailed: (() -> Unit)?
    ) : RewardedInterstitialAdLoadCallback() {
        /**
         * Clears the state so the next loadAd can retry, asks AdManager to load a splash ad
         * instead, and tracks the failure as NOK.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Logger.info(" RewardedInterstitialManager ${adError.getMessage()}")
            if (AdsLoadingDialog.isShowing()) {
                onFailed?.invoke()
            }
            rewardedInterstitialAd = null
            loading = false

            AdManager.loadSplashAd()

            AppUtils.trackAds(
                AdsType.REWARDED_INTER,
                AdManager.getInterstitialUnitId(),
                StatusType.NOK
            )
        }

        /**
         * The ad is stored before onLoaded runs, so a caller that immediately calls
         * showInterstitial finds isAdLoaded true.
         */
        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            Logger.info("RewardedInterstitialManager Ad was loaded.")
            loading = false
            rewardedInterstitialAd = ad
            if (AdsLoadingDialog.isShowing()) {
                onLoaded?.invoke()
            }
            AdManager.retryInterstitial()

            AppUtils.trackAds(
                AdsType.REWARDED_INTER,
                AdManager.getInterstitialUnitId(),
                StatusType.OK
            )
        }
    }

    /**
     * Rewards from showInterstitial are reported through the shared rewarded video manager's flag
     * and listener.
     */
    private fun onRewardItemEarned(rewardItem: RewardItem) {
        // This flag is read again in playbackCallback.onAdDismissedFullScreenContent to choose OK
        // or NOK for the reward tracking.
        AdManager.getOrCreateRewardedAdManager().rewardGiven = true
        AdManager.getOrCreateRewardedAdManager().listener?.onUserEarnedReward(rewardItem)
        Logger.info("RewardedInterstitialManager onUserEarnedReward")
    }

    /**
     * Callback for showInterstitial. It resets the shared reward flag on show and turns that flag
     * into approve and status tracking on dismissal.
     */
    private val playbackCallback = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            Logger.info("RewardedInterstitialManager Ad dismissed fullscreen content.")

            // Runs on every dismissal; the reward is recorded as approved only if
            // onRewardItemEarned fired.
            val rewardStatus = if (AdManager.getOrCreateRewardedAdManager().rewardGiven == true) StatusType.OK else StatusType.NOK
            // approve and status always get the same value. For example, a user who closes the ad
            // before the reward gets NOK for both, while the event is still recorded as loaded and
            // shown.
            AdManager.getOrCreateRewardedAdManager().trackingReward.approve = rewardStatus
            AdManager.getOrCreateRewardedAdManager().trackingReward.status = rewardStatus
            AdManager.getOrCreateRewardedAdManager().recordRewardEvent(
                adsType = AdsType.REWARDED_INTER,
                isLoad = StatusType.OK, isShow = StatusType.OK
            )
        }

        // A failure to show drops the unusable ad and immediately requests a replacement.
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Logger.error(" RewardedInterstitialManager Ad failed to show fullscreen content.")
            rewardedInterstitialAd = null
            loadAd()
        }

        override fun onAdImpression() {
        }

        override fun onAdShowedFullScreenContent() {
            // The flag is reset before the ad runs, so a true left over from an earlier reward
            // cannot mark this showing as rewarded.
            AdManager.getOrCreateRewardedAdManager().rewardGiven = false
            // Make sure to set your reference to null so you don't
            // show it a second time.
            rewardedInterstitialAd = null
            // Resets AdManager's splash retry count to 0 and starts loading the next ad while this
            // one is on screen.
            AdManager.setSplashRetryCount(0)
            loadAd()
            Logger.info("RewardedInterstitialManager Ad showed fullscreen content.")
        }

        override fun onAdClicked() {
            Logger.info("RewardedInterstitialManager Ad was clicked.")
        }
    }

    /**
     * Callback for showInterstitialForReward. Both closing and failing to show clear the stored
     * lambdas and then run the dismiss lambda that was stored.
     */
    private val rewardCallbackListener = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // clearCallbacks hands back the dismiss lambda after nulling the fields, so state is
            // cleared first and the lambda runs after. A lambda that starts another reward show
            // therefore keeps its newly stored callbacks.
            clearCallbacks()?.invoke()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // Make sure to set your reference to null so you don't
            // show it a second time.
            rewardedInterstitialAd = null
            AdManager.setSplashRetryCount(0)
            loadAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            rewardedInterstitialAd = null
            // The callbacks are cleared and a new load is started before onDismissed runs, so the
            // caller observes the settled state.
            val onDismissed = clearCallbacks()
            loadAd()
            onDismissed?.invoke()
        }
    }

    /**
     * Returns true only when show was called on a held ad. Without one, it starts a load and
     * returns false so the caller can react.
     */
    fun showInterstitial(activity: Activity, ringtonePlayer: RingtonePlayer): Boolean {
        if (BillingManager.getInstance().isSubscribed()) return false
        if (!isAdLoaded) {
            loadAd()
            return false
        } else {
            try {
                // App-open ads are suppressed before showing, and the catch turns them back on if
                // show throws.
                AppSettings.getInstance().setShowAppOpenAds(false)
                ringtonePlayer.setResumeOnLoad(true)

                AdManager.setRewardRetryCount(0)
                rewardedInterstitialAd?.show(activity) {
                    onRewardItemEarned(it)
                }
                rewardedInterstitialAd?.fullScreenContentCallback = playbackCallback
                return true
            } catch (e: Exception) {
                Logger.error("RewardedInterstitialManager ${e.message}")
                AppSettings.getInstance().setShowAppOpenAds(true)
            }
        }
        return false
    }

    /**
     * Reward-mode handler that records the grant and runs the caller's onRewarded. It does not
     * touch the shared rewarded video manager the way onRewardItemEarned does.
     */
    private fun onRewardEarnedCallback(rewardItem: RewardItem) {
        rewardEarned = true
        rewardCallback?.invoke()
        Logger.info("RewardedInterstitialManager onUserEarnedReward")
    }

    /**
     * Uses the same gating as showInterstitial, but reports results to the given lambdas. It
     * returns false when the user is subscribed, when nothing is loaded (a load is started), or
     * when show throws.
     */
    fun showInterstitialForReward(
        activity: Activity,
        onRewarded: (() -> Unit)?,
        onDismissed: (() -> Unit)?
    ): Boolean {
        if (BillingManager.getInstance().isSubscribed()) return false
        if (!isAdLoaded) {
            loadAd()
            return false
        } else {
            try {
                AppSettings.getInstance().setShowAppOpenAds(false)
                // Stored in the singleton and replaced on each call; they are cleared when the ad
                // closes or fails to show.
                rewardCallback = onRewarded
                dismissCallback = onDismissed
                AdManager.setRewardRetryCount(0)
                rewardedInterstitialAd?.show(activity) {
                    onRewardEarnedCallback(it)
                }
                rewardedInterstitialAd?.fullScreenContentCallback = rewardCallbackListener
                return true
            } catch (e: Exception) {
                Logger.error("RewardedInterstitialManager ${e.message}")
                // A throwing show clears the lambdas without calling onDismissed, so the caller
                // must rely on the false return.
                clearCallbacks()
            }
        }
        return false
    }

    /** Drops both stored callbacks, so the singleton keeps no screen; returns the dismiss one. */
    private fun clearCallbacks(): (() -> Unit)? {
        val onDismissed = dismissCallback
        rewardCallback = null
        dismissCallback = null
        return onDismissed
    }
}
