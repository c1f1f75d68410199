/*
 * Hosts one DetailFragment built from a NamedCount read from the launch intent, and decides how
 * the screen closes around interstitial ads. onCreate parses the intent before building the view,
 * so the fragment is added only when parsing produced a value. EventBus AppEvent and SplashInterAd
 * messages either show an interstitial or finish the activity. A companion flag, shared by every
 * instance, makes non-subscriber exits alternate between showing an ad and finishing. On destroy
 * the session's ad-showing state is broadcast and then cleared.
 */
package com.pelvoria.popular.freerings.ui.detail

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.session.SessionManager
import app.settings.AppSettings
import state.AppEvent
import app.state.NamedCount
import app.state.ReversedHolder
import state.SplashInterAd
import app.util.AppUtils2
import ads.ApplovinAdManager
import billing.BillingPreferences
import billing2.BillingManager
import com.google.gson.Gson
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.ads.AdManager
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseActivity
import com.pelvoria.popular.freerings.databinding.ActivityDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class DetailActivity : Hilt_DetailActivity<ActivityDetailBinding, DetailViewModel>() {
    override val viewModel by viewModels<DetailViewModel>()
    
    var eventOpenDetail: NamedCount? = null

    override val layoutId: Int
        get() = R.layout.activity_detail
    
    /**
     * If the extra is absent, eventOpenDetail stays null and no fragment is attached. A present
     * but null or empty string yields a NamedCount from the session's current ringtone name and
     * retry count; otherwise the string is parsed as JSON.
     */
    private fun processIntentData() {
        if (intent.hasExtra("eventOpenDetail")) {
            val detailStr = intent.getStringExtra("eventOpenDetail")
            // Without a serialized event, fall back to the ringtone held by the session
            eventOpenDetail = if (detailStr.isNullOrEmpty()) {
                NamedCount(SessionManager.instance.ringtone.name, SessionManager.instance.retryCount)
            } else {
                Gson().fromJson(detailStr, NamedCount::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Must run before setUpView, because attachDetailFragment reads eventOpenDetail.
        processIntentData()
        binding.lifecycleOwner = this
        setUpView()
        setupObserver()
        receiverSaleOffNotify()
        ApplovinAdManager.setActivity(this@DetailActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted before isShowingAd is reset, so subscribers receive the value as it stood while
        // this screen was open.
        EventBus.getDefault().post(ReversedHolder(SessionManager.instance.isShowingAd))
        showSaleOffDetailListener = null
        SessionManager.instance.isShowingAd = false
    }

    override fun showDialogByVipSuccess() {
    }

    override fun loadAds() {
    }

    private fun setupObserver() {

    }

    private fun setUpView() {
        attachDetailFragment()
        setupOnClickListener()
    }

    private fun attachDetailFragment() {
        eventOpenDetail?.let {
            val detailFragment = DetailFragment.newInstance(it)
            openFragment(detailFragment, R.id.content, true, "DetailFragment")

        }
    }

    /**
     * The source and playing flag are cleared even when the player was not playing.
     */
    private fun stopPlayer() {
        if (ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop()
        }
        ringtonePlayer.setSource(null)
        ringtonePlayer.setPlaying(false)
    }

    override fun onBackPressed() {
        stopPlayer()
        // Only the topmost fragment is checked; when it is a DetailFragment, the fragment handles
        // back and the default activity back is skipped.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment is DetailFragment) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun setupCloseIapListener() {
    }

    @Subscribe
    fun onRateAppOrInterAdsEvent(event: AppEvent) {
        // A rate event from a premium user closes the screen without any ad.
        if (event.isRate && AppUtils2.isPremiumUser()){
            EventBus.getDefault().post(SplashInterAd(true))
            finish()
            return
        }
        // Example: with the flag true, a non-subscriber's first event shows an interstitial and
        // sets the flag false. The next event posts SplashInterAd(true), sets the flag back to
        // true and finishes.
        if (!BillingManager.instance.isSubscribed() && AppSettings.instance.isSupportInterAd()) {
            Logger.log("===== can show inter detail = $canShowInterDetail")
            if (canShowInterDetail) {
                canShowInterDetail = false
                AdManager.showInterstitial(false, activity = this@DetailActivity)
            } else {
                EventBus.getDefault().post(SplashInterAd(true))
                canShowInterDetail = true
                finish()
            }
        } else {
            EventBus.getDefault().post(SplashInterAd(true))
            finish()
        }
    }

    @Subscribe
    fun onInterAdsCloseEvent(event: SplashInterAd) {
        // Only events with showNextAct true close the activity.
        if (!event.showNextAct) return
        finish()
    }

    companion object {
        private var canShowInterDetail = true
    }

    /**
     * After a 200 ms delay in the view model's scope, every attached DetailFragment gets
     * onBackDetail with the callback, and the player is marked as not playing.
     */
    private fun removeDetailFragment(callback: (() -> Unit)? = null) {
        try {
            viewModel.viewModelScope.launch {
                delay(200)
                val fragments = supportFragmentManager.fragments
                fragments.forEach {
                    if (it is DetailFragment) {
                        it.onBackDetail(callback)
                    }
                }
                ringtonePlayer.setPlaying(false)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Logger.error("Error removeDetailFragment: ${Unit}")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("Error removeDetailFragment: ${Unit}")
        }

    }

    private fun setupOnClickListener() {
        // The isPaused check lets the sale-off alert open only once until something else resets
        // the flag.
        showSaleOffDetailListener = {
            if (!SessionManager.instance.isPaused) {
                SessionManager.instance.isPaused = true
                showAlertSaleOff(this@DetailActivity, lifecycleScope)
            }
        }
    }

    fun goVip(fromUi: String, typeVip: String? = null) {
        val bi = BillingManager.instance.showIap(
            this@DetailActivity,
            true,
            false,
            from = fromUi,
            typeVip = typeVip
        )
        // The VIP view is recorded as active only when showIap reports success.
        if (bi) {
            BillingPreferences.getInstance(this@DetailActivity)
                .setActiveViewVip(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen tracks it again.
        MainApplication.instance.eventTrackingManager.trackingFlowScreen("DetailActivity", "Detail")

    }
}
