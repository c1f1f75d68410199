/*
 * Decides VIP from two sources: purchases Play Billing reports (playSubscribed) and an active
 * billing-server subscription (serverSubscription), merged by refreshVip into subscribed and
 * vipLiveData. initialize connects the Play client and loads products and purchases; the purchase
 * query marks ready and, with a signed-in account, calls loginServer, whose answer goes through
 * onServerSubscription. launchPurchaseFlow stores the screen's listener, which onPurchasesUpdated
 * calls back after acknowledging, turning VIP on and registering the purchase on the server.
 * Failures, login prompts and expiry are posted as BillingState on eventLiveData. Without
 * initialize there is no context or client, so most calls return early.
 */
package billing2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.UserInfo
import app.iap.AppLogger
import app.iap.BillingConfig
import app.iap.DeviceInfo
import app.iap.IapAnalytics
import app.iap.IapServerSource
import app.iap.SaleOffHelper
import app.session.SessionManager
import billing.BillingPreferences
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.tp.inappbilling.room.BillingDatabase
import com.tp.inappbilling.ui.IAPActivity
import com.tp.inappbilling.ui.BaseIAPActivity.SkuType
import iap.IapResultEvent
import iap.model.ApiResult
import iap.model.RingtoneState
import iap.model.SubscriptionEntity
import iap.model.SubscriptionRequest
import iap.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's billing manager: Play Billing for the subscription products, the billing server
 * (iap/network) for the account's subscription, and the live state the screens observe.
 *
 * The user is VIP only while Play reports an active subscription or the billing server reports
 * one whose end time lies ahead. When a user who was VIP loses it, [BillingState.VipExpired] is
 * sent on [eventLiveData].
 */
class BillingManager private constructor() : PurchasesUpdatedListener {

    /** Purchase flow callbacks of the IAP screen. */
    interface BuyResultListener {
        /**
         * Called when Play accepted the launch of the billing flow, before any purchase result
         * exists.
         */
        fun onStart()

        /**
         * Called from onPurchasesUpdated once at least one purchase in the update is PURCHASED.
         */
        fun onComplete()

        /**
         * Called for a missing product or offer, a failed launch, or a failed or cancelled update;
         * errorCode is a BillingResponseCode.
         */
        fun onError(errorCode: Int, message: String)
    }

    /**
     * The Application given to initialize; while null, the server, database and preference calls
     * return early.
     */
    private var context: Context? = null
    /**
     * Set in initialize; while null, launchPurchaseFlow answers ITEM_UNAVAILABLE and acknowledge
     * sends nothing.
     */
    private var billingClient: BillingClient? = null
    /**
     * SupervisorJob keeps one failed server call from cancelling the others; all network and
     * database work runs on IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Stops initialize from running twice; the companion's isInitialized also reads it.
     */
    private var initialized = false

    /**
     * Replaced by each successful Play purchase query and set true by a completed purchase update.
     */
    @Volatile
    private var playSubscribed = false

    /**
     * Holds only an entity that was active when received; onServerSubscription stores null
     * otherwise.
     */
    @Volatile
    private var serverSubscription: SubscriptionEntity? = null

    /**
     * The merged VIP answer behind isSubscribed, isPremium and isVip; only refreshVip writes it.
     */
    @Volatile
    private var subscribed = false

    /**
     * Starts false; refreshVip sets it directly on the main thread and posts it from other
     * threads.
     */
    private val _vip = MutableLiveData(false)
    val vipLiveData: LiveData<Boolean> get() = _vip

    /**
     * Product id to details; an empty map is posted when setup or the query fails, so observers
     * still get a value.
     */
    private val _productDetails = MutableLiveData<HashMap<String, ProductDetails>>()
    val productDetailsLiveData: LiveData<HashMap<String, ProductDetails>> get() = _productDetails

    private val _account = MutableLiveData<GoogleSignInAccount?>()
    /**
     * The property's getter would clash on the JVM with getAccountLiveData below, so it gets its
     * own name.
     */
    @get:JvmName("accountLiveDataValue")
    val accountLiveData: LiveData<GoogleSignInAccount?> get() = _account

    /**
     * Carries outcomes the screens react to: Failed, InviteLogin, VipExpired, GetVipError,
     * LoginError and EmailError.
     */
    private val _event = MutableLiveData<BillingState>()
    val eventLiveData: LiveData<BillingState> get() = _event

    /**
     * Becomes true after the purchase query answers, successful or not, or at once when setup
     * fails; nothing sets it back to false.
     */
    private val _ready = MutableLiveData(false)
    val readyLiveData: LiveData<Boolean> get() = _ready

    /**
     * The listener of the purchase in progress; cleared before each completion or error callback
     * so a later update cannot reach it again.
     */
    private var buyResultListener: BuyResultListener? = null
    /**
     * Dismiss callbacks stored by showIap, one for trial screens and one for the others; read
     * through the getters below.
     */
    private var onCloseIapListener: (() -> Unit)? = null
    private var onCloseIapTrialListener: (() -> Unit)? = null

    /** The current IAP visit, filled by the IAP screen and handed to [onRefreshCallback]. */
    var purchaseRequest: IapResultEvent? = null
    var onRefreshCallback: ((Any) -> Unit)? = null
    var onResumeCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    /**
     * The JVM getter of this property would clash with the isSubscribed() function, hence the
     * separate name.
     */
    @get:JvmName("isSubscribedValue")
    val isSubscribed: Boolean get() = subscribed

    /**
     * isSubscribed, isPremium and isVip all return the same merged flag.
     */
    fun isSubscribed(): Boolean = subscribed

    fun isPremium(): Boolean = subscribed

    fun isVip(): Boolean = subscribed

    fun getVipStatus(): LiveData<Boolean> = vipLiveData

    fun getAccountLiveData(): LiveData<GoogleSignInAccount?> = _account

    fun getProductDetails(): LiveData<HashMap<String, ProductDetails>> = _productDetails

    fun getOnCloseIapListener(): (() -> Unit)? = onCloseIapListener

    fun getOnCloseIapTrialListener(): (() -> Unit)? = onCloseIapTrialListener

    // ---------------------------------------------------------------------------------------
    // Start
    // ---------------------------------------------------------------------------------------

    /** Connects to Play Billing, loads the products and the purchases, then reports ready. */
    fun initialize(app: Application) {
        // A second call does nothing, even with a different Application.
        if (initialized) return
        initialized = true
        context = app
        val prefs = BillingPreferences.getInstance(app)
        // A missing count starts from 0, so the first run stores 1.
        prefs.countInitBilling = (prefs.countInitBilling ?: 0) + 1
        // Publishes the cached Google account before connecting, so queryPurchases can already
        // tell whether one is signed in.
        setAccount(GoogleSignIn.getLastSignedInAccount(app))
        // This object is the PurchasesUpdatedListener, so every purchase result arrives in
        // onPurchasesUpdated.
        val client = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // On setup failure the screens still get an empty product map and ready=true, and
                // the server login still runs, so VIP can come from the server alone.
                if (!result.isSuccess()) {
                    AppLogger.info("Iap: billing setup failed ${result.responseCode} ${result.debugMessage}")
                    IapAnalytics.instance?.trackConnectBillingFailure()
                    _productDetails.postValue(HashMap())
                    _ready.postValue(true)
                    loginServer()
                    return
                }
                // Both queries are asynchronous and independent; neither waits for the other's
                // answer.
                queryProducts(client)
                queryPurchases(client)
            }

            // Only logged; afterwards reloadUserSubscription skips its query while the client is
            // not ready.
            override fun onBillingServiceDisconnected() {
                AppLogger.info("Iap: billing service disconnected")
            }
        })
    }

    private fun queryProducts(client: BillingClient) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(BillingConfig.subscriptionProducts)
            .build()
        client.queryProductDetailsAsync(params) { result, list ->
            val map = HashMap<String, ProductDetails>()
            // On failure the map stays empty, so launchPurchaseFlow reports ITEM_UNAVAILABLE for
            // every product and getNumberUser returns 0.
            if (result.isSuccess()) list.forEach { map[it.productId] = it }
            _productDetails.postValue(map)
        }
    }

    private fun queryPurchases(client: BillingClient) {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            if (result.isSuccess()) {
                // Only PURCHASED entries count; pending purchases neither grant VIP nor get
                // acknowledged.
                val active = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                // Acknowledgement is requested for each unacknowledged active purchase; a failure
                // is only tracked.
                active.filter { !it.isAcknowledged }.forEach { acknowledge(it) }
                // Replaces the earlier Play answer, so a lapsed subscription turns it false; a
                // failed query leaves it unchanged.
                playSubscribed = active.isNotEmpty()
                // A Play subscriber without a Google account gets InviteLogin; registerOnServer
                // needs an email, so nothing is registered without one.
                if (playSubscribed && _account.value == null) _event.postValue(BillingState.InviteLogin)
                refreshVip()
            }
            // Posted whether or not the query succeeded.
            _ready.postValue(true)
            // The server login runs only with a signed-in account; loginServer reads the account
            // again itself.
            if (_account.value != null) loginServer()
        }
    }

    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // When billingClient is null, no acknowledgement is sent and nothing is tracked.
        billingClient?.acknowledgePurchase(params) { result ->
            if (!result.isSuccess()) IapAnalytics.instance?.trackAckFailure(result.responseCode)
        }
    }

    // ---------------------------------------------------------------------------------------
    // VIP state
    // ---------------------------------------------------------------------------------------

    /**
     * Takes the billing server's view of the account's subscription (null: none) and recomputes
     * VIP. An ended subscription of a user who was VIP raises [BillingState.VipExpired].
     */
    fun onServerSubscription(entity: SubscriptionEntity?, now: Long = System.currentTimeMillis()) {
        // An entity whose isActive(now) is false is stored as null, so it grants nothing.
        serverSubscription = entity?.takeIf { it.isActive(now) }
        // VIP before this update: the in-memory flag or the stored flag from an earlier run, so an
        // expiry is noticed after a restart too.
        val wasVip = subscribed || context?.let { BillingPreferences.getInstance(it).isVip } == true
        refreshVip()
        // Still VIP through Play or the server: the stored flag stays set and no event is sent.
        if (subscribed) return
        // Clearing the stored flag makes the expiry report happen once: the next call finds wasVip
        // false.
        context?.let { BillingPreferences.getInstance(it).isVip = false }
        // VipExpired needs a real ended entity. Example: stored flag true and an ended server
        // entity gives VipExpired; the same with a null entity, as deleteUser passes, clears VIP
        // silently.
        if (entity != null && !entity.isActive(now) && wasVip) {
            _event.postValue(BillingState.VipExpired)
        }
    }

    private fun refreshVip() {
        // Either source is enough: Play true with no server subscription still gives VIP.
        val vip = playSubscribed || serverSubscription != null
        subscribed = vip
        // The stored flag only remembers that the user was VIP (to tell an expiry); it grants nothing.
        if (vip) context?.let { BillingPreferences.getInstance(it).isVip = true }
        // LiveData.setValue may only be called on the main thread; postValue delivers the value
        // later from any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) _vip.value = vip else _vip.postValue(vip)
    }

    private fun setAccount(account: GoogleSignInAccount?) {
        if (Looper.myLooper() == Looper.getMainLooper()) _account.value = account else _account.postValue(account)
    }

    /** Trial/offer eligibility: Play lists the free-trial offer only to users who may take it. */
    fun canUseYearlyOffer(): Boolean = !subscribed && isEnableFreeTrial()

    fun isUserTrial(): Boolean = canUseYearlyOffer()

    /**
     * Before the product details arrive, hasFreeTrial receives null.
     */
    fun isEnableFreeTrial(): Boolean =
        SaleOffHelper.hasFreeTrial(_productDetails.value?.get("com.tp.produce.one_year"))

    /** The 4.0 offer screen (year trial in place of the weekly pack) applies while the trial offer does. */
    fun _isTestForOfferV4_0(): Boolean = canUseYearlyOffer()

    /** Number of products the store offers now. */
    fun getNumberUser(): Int = _productDetails.value?.size ?: 0

    // ---------------------------------------------------------------------------------------
    // Purchase
    // ---------------------------------------------------------------------------------------

    fun launchPurchaseFlow(activity: Activity, productId: String, skuType: SkuType, listener: BuyResultListener) {
        // Stored first so onPurchasesUpdated can answer this screen; the two early returns below
        // do not clear it.
        buyResultListener = listener
        val client = billingClient
        val details = _productDetails.value?.get(productId)
        // Needs a built client and loaded details for productId; otherwise the listener gets
        // ITEM_UNAVAILABLE at once.
        if (client == null || details == null) {
            listener.onError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Product $productId not available")
            return
        }
        val offers = details.subscriptionOfferDetails.orEmpty()
        // YEAR_TRIAL takes the offer with id freetrial, every other type the base plan (null offer
        // id); if that is missing the first offer is used. Example: a product with only a base
        // plan resolves to it for both.
        val offer = if (skuType == SkuType.YEAR_TRIAL) {
            offers.firstOrNull { it.offerId == "freetrial" }
        } else {
            offers.firstOrNull { it.offerId == null }
        } ?: offers.firstOrNull()
        // A product with no subscription offers cannot be bought.
        if (offer == null) {
            listener.onError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "No offer for $productId")
            return
        }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offer.offerToken)
                    .build()
            )
        ).build()
        // Success here only means the Play purchase screen opened; the outcome comes later in
        // onPurchasesUpdated.
        val result = client.launchBillingFlow(activity, params)
        if (result.isSuccess()) {
            listener.onStart()
        } else {
            IapAnalytics.instance?.trackBuyFailure(result.responseCode)
            // Cleared before onError so a later update cannot call this listener again.
            buyResultListener = null
            listener.onError(result.responseCode, result.debugMessage)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val listener = buyResultListener
        // Any non-OK code or empty list ends the flow with onError; a user cancel is neither
        // tracked nor posted as Failed.
        if (!result.isSuccess() || purchases.isNullOrEmpty()) {
            if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                IapAnalytics.instance?.trackBuyFailure(result.responseCode)
                _event.postValue(BillingState.Failed)
            }
            buyResultListener = null
            listener?.onError(result.responseCode, result.debugMessage)
            return
        }
        val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // An update holding only pending purchases returns with no callback and keeps the listener
        // for a later update.
        if (bought.isEmpty()) return
        bought.filter { !it.isAcknowledged }.forEach { acknowledge(it) }
        // Set without a new Play query, so the user becomes VIP as soon as the purchase arrives.
        playSubscribed = true
        refreshVip()
        // Each purchase is registered separately; registration is skipped without a context or a
        // signed-in email.
        bought.forEach { registerOnServer(it) }
        buyResultListener = null
        listener?.onComplete()
    }

    private fun registerOnServer(purchase: Purchase) {
        val ctx = context ?: return
        val email = _account.value?.email ?: return
        // appId and packageName both carry the app package; a purchase without products or orderId
        // sends empty strings.
        val request = SubscriptionRequest(
            appId = ctx.packageName,
            packageName = ctx.packageName,
            productId = purchase.products.firstOrNull().orEmpty(),
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId.orEmpty(),
            deviceId = DeviceInfo.getAndroidId(ctx),
            email = email
        )
        // Read before the coroutine starts, so the result goes to the IAP visit current at
        // purchase time even if showIap replaces it meanwhile.
        val event = purchaseRequest
        scope.launch {
            // On success registerStatus becomes 1 and the returned subscription is saved; an error
            // posts GetVipError. VIP state is not recomputed here.
            when (val answer = apiClient(ctx).registerSubscription(secretKey(ctx), request)) {
                is ApiResult.Success -> {
                    event?.registerStatus = 1
                    saveSubscription(ctx, answer.data)
                }
                is ApiResult.Error -> _event.postValue(BillingState.GetVipError)
            }
        }
    }

    fun clearBuyResultListener() {
        // After this the pending purchase's result reaches no listener, though VIP is still
        // updated.
        buyResultListener = null
    }

    // ---------------------------------------------------------------------------------------
    // Account and billing server
    // ---------------------------------------------------------------------------------------

    /** After a Google sign-in: signs in to the billing server and takes its subscription answer. */
    fun loginServer() {
        val ctx = context ?: return
        // Read again from GoogleSignIn on each call rather than taken from accountLiveData.
        val account = GoogleSignIn.getLastSignedInAccount(ctx)
        setAccount(account)
        // Not signed in: only the null account is published and the server is not called.
        if (account == null) return
        val email = account.email
        // An account without an email posts EmailError with an empty address and skips the server.
        if (email.isNullOrEmpty()) {
            _event.postValue(BillingState.EmailError(""))
            return
        }
        scope.launch {
            val answer = apiClient(ctx).signIn(
                secretKey(ctx), ctx.packageName, ctx.packageName, DeviceInfo.getAndroidId(ctx), email
            )
            // The check time is stored whatever the answer.
            BillingPreferences.getInstance(ctx).lastCheckUserSubscription = System.currentTimeMillis()
            when (answer) {
                is ApiResult.Success -> {
                    // Saves, then applies the server's answer; an ended subscription there can
                    // raise VipExpired.
                    saveSubscription(ctx, answer.data)
                    onServerSubscription(answer.data)
                    // Signed in to the billing server: the account is given again for the screens that read the session.
                    SessionManager.getInstance().isLoggedIn = true
                    setAccount(account)
                }
                is ApiResult.Error -> _event.postValue(BillingState.LoginError)
            }
        }
    }

    /** After sign-out: the account's server subscription no longer counts, Play's still does. */
    fun reloadUserSubscription() {
        val ctx = context ?: return
        setAccount(GoogleSignIn.getLastSignedInAccount(ctx))
        // Drops the server subscription and recomputes, so VIP now rests on Play alone.
        serverSubscription = null
        refreshVip()
        // The Play re-query runs only on a ready client; if an account is still signed in it calls
        // loginServer again.
        billingClient?.takeIf { it.isReady }?.let { queryPurchases(it) }
    }

    /** [onSuccess] runs when the billing server no longer has the user: the callers sign out as deleted. */
    suspend fun checkUser(userInfo: UserInfo, onSuccess: () -> Unit) {
        val ctx = context ?: return
        // A request error posts EmailError with the user's email; onSuccess runs only on a
        // delivered answer whose isSuccess is false.
        when (val answer = apiClient(ctx).checkUser(secretKey(ctx), ctx.packageName, userInfo)) {
            is ApiResult.Success -> if (!answer.data.isSuccess) onSuccess()
            is ApiResult.Error -> _event.postValue(BillingState.EmailError(userInfo.email))
        }
    }

    suspend fun deleteUser(userInfo: UserInfo, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Without initialize, onFailure runs at once.
        val ctx = context ?: return onFailure()
        val answer = apiClient(ctx).deleteUser(secretKey(ctx), ctx.packageName, userInfo)
        // Success needs both a delivered answer and its isSuccess flag.
        if (answer is ApiResult.Success && answer.data.isSuccess) {
            // Stored subscriptions are wiped and the server subscription dropped; with a null
            // entity no VipExpired is posted, and Play purchases can still keep VIP.
            BillingDatabase.getDatabase(ctx).subscriptionStatusDao().deleteAll()
            onServerSubscription(null)
            onSuccess()
        } else {
            onFailure()
        }
    }

    suspend fun getPurchaseHistory(email: String, uniqueId: String, onSuccess: (RingtoneState) -> Unit) {
        val ctx = context ?: return
        val answer = apiClient(ctx).getPurchaseHistory(secretKey(ctx), ctx.packageName, uniqueId, email)
        // Only a successful answer reaches onSuccess; a request error or a missing context is
        // silent.
        if (answer is ApiResult.Success) onSuccess(answer.data)
    }

    /** The latest subscription stored for this device, or null. */
    suspend fun getLastedSubscription(): SubscriptionEntity? {
        val ctx = context ?: return null
        // The first row getAll returns, or null when the table is empty.
        return BillingDatabase.getDatabase(ctx).subscriptionStatusDao().getAll().firstOrNull()
    }

    private suspend fun saveSubscription(ctx: Context, entity: SubscriptionEntity) {
        // Entities with an empty productId are not stored.
        if (entity.productId.isEmpty()) return
        BillingDatabase.getDatabase(ctx).subscriptionStatusDao().insert(entity)
    }

    private fun apiClient(ctx: Context): ApiClient = ApiClient.getInstance(ctx.applicationContext as Application)

    /**
     * Empty when the Application does not implement IapServerSource or returns no token.
     */
    private fun secretKey(ctx: Context): String =
        (ctx.applicationContext as? IapServerSource)?.getCurrentToken().orEmpty()

    // ---------------------------------------------------------------------------------------
    // IAP screen
    // ---------------------------------------------------------------------------------------

    /** Opens the IAP screen; false when it cannot be shown. */
    fun showIap(
        activity: Activity,
        isTrial: Boolean,
        onSaleOff: Boolean,
        from: String,
        typeVip: String? = null,
        forceShow: Boolean = true,
        onDismissCallback: (() -> Unit)? = null
    ): Boolean {
        // Refused when the activity is finishing, or when forceShow is false and the user is
        // already VIP.
        if (activity.isFinishing || (!forceShow && subscribed)) return false
        // Starts a new IAP visit record, replacing any earlier one.
        purchaseRequest = IapResultEvent(from, typeVip)
        // One dismiss callback per kind is kept; each call overwrites the one of its kind, also
        // with null.
        if (isTrial) onCloseIapTrialListener = onDismissCallback else onCloseIapListener = onDismissCallback
        // isTrial chooses between the trial-detail and VIP-pack entries; typeVip goes to the
        // screen as its ring id.
        val intent = IAPActivity.getStartIntent(
            activity,
            isFromUser = true,
            isFromNotificationSaleOffInApp = false,
            isFromSaleOffV2 = onSaleOff,
            isFromDialogInviteByVip = false,
            isFromShowVipPack = !isTrial,
            isFromShowVipPackDetailTrial = isTrial,
            fromUi = from,
            fromRingId = typeVip
        )
        activity.startActivity(intent)
        return true
    }

    /**
     * Uses showIap's forceShow default of true, so this overload opens the screen for VIP users
     * too.
     */
    fun showIapWithDefaults(activity: Activity, isTrial: Boolean, onSaleOff: Boolean, fromScreen: String): Boolean =
        showIap(activity, isTrial, onSaleOff, fromScreen)

    /**
     * Here forceShow defaults to false, so VIP users are refused unless the caller passes true.
     */
    fun showIapWithDefaults(
        activity: Activity,
        isTrial: Boolean,
        onSaleOff: Boolean,
        from: String,
        forceShow: Boolean = false,
        onDismissCallback: (() -> Unit)? = null
    ): Boolean = showIap(activity, isTrial, onSaleOff, from, null, forceShow, onDismissCallback)

    /** byPassEasy: the ringtone the screen was opened for, handed on as the IAP screen's ring id. */
    fun showIapScreen(activity: Activity, isTrialState: Boolean, gotoVip: Boolean, from: String,
                      isClickIap: Boolean = false, isHideBanner: Boolean = false, byPassEasy: String? = null): Boolean =
        showIap(activity, isTrialState, false, from, byPassEasy, forceShow = gotoVip || !subscribed)

    companion object {
        @Volatile
        private var sInstance: BillingManager? = null

        // Kept in memory only; a new process allows one more invitation.
        private var oneTimeUsed = false

        // The synchronized block checks again, so two threads cannot both create a manager.
        @JvmStatic
        fun getInstance(): BillingManager =
            sInstance ?: synchronized(this) { sInstance ?: BillingManager().also { sInstance = it } }

        @get:JvmName("instanceValue")
        val instance: BillingManager get() = getInstance()

        @JvmStatic
        fun getInstant(): BillingManager = getInstance()

        // False until getInstance has created the manager and initialize has run on it.
        @get:JvmName("isInitializedValue")
        val isInitialized: Boolean get() = sInstance?.initialized == true

        @JvmStatic
        fun isInitialized(): Boolean = isInitialized

        /** True once per run for a user who is not VIP: the one VIP invitation after search ads. */
        @JvmStatic
        fun isOneTimeServer(): Boolean {
            // A VIP user does not use up the invitation; it stays available if they lose VIP later
            // in the run.
            if (oneTimeUsed || getInstance().subscribed) return false
            oneTimeUsed = true
            return true
        }
    }
}
