/*
 * Wraps a Retrofit ApiService for the subscription, purchase and user calls of the in-app purchase
 * server, returning each result as an ApiResult. Each public call passes safeApiCall a lambda that
 * invokes the matching ApiService method and a transform that maps the decoded body to the type
 * callers use. One shared client is kept in the companion object: getInstance creates it on first
 * use, and createInstance picks the base URL and installs GzipUserAgentInterceptor.
 */
package iap.network

import android.app.Application
import app.iap.AppLogger
import app.iap.IapServerSource as IapApplication
import billing.BillingPreferences
import retrofit2.converter.gson.GsonConverterFactory
import iap.model.ApiResult
import iap.model.Failure
import iap.model.PurchaseRequest
import iap.model.PurchasesEntity
import iap.model.RingtoneState
import iap.model.SubscriptionEntity
import iap.model.SubscriptionRequest
import account.UserInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ApiClient(
    private val apiService: ApiService
) {

    /**
     * Sends secretKey as the token query and the request's own appId as the appid query; the
     * RingtoneState reply becomes a SubscriptionEntity.
     */
    suspend fun registerSubscription(
        secretKey: String,
        subscriptionReq: SubscriptionRequest
    ): ApiResult<SubscriptionEntity> {

        // Log request body
        AppLogger.info("Iap: =====> RegisterSubsRequest: $subscriptionReq")

        return safeApiCall(
            call = {
                apiService.purchase(
                    secretKey,
                    subscriptionReq.appId,
                    body = subscriptionReq
                )
            },
            transform = { ringtoneState: RingtoneState ->
                SubscriptionEntity.fromRingtoneState(ringtoneState)
            }
        )
    }

    suspend fun cancelSubscription(
        secretKey: String,
        subscriptionReq: SubscriptionRequest
    ): ApiResult<SubscriptionEntity> {
        return safeApiCall(
            call = {
                apiService.cancelSubscription(
                    secretKey,
                    subscriptionReq.appId,
                    body = subscriptionReq
                )
            },
            transform = { ringtoneState: RingtoneState ->
                SubscriptionEntity.fromRingtoneState(ringtoneState)
            }
        )
    }

    /**
     * packageName goes out as the appid query and the user's email and mobileId as headers; the
     * Failure body is returned unchanged.
     */
    suspend fun checkUser(secretKey: String, packageName: String, userInfo: UserInfo): ApiResult<Failure> {
        return safeApiCall(
            call = {
                apiService.checkUser(userInfo.email, userInfo.mobileId, secretKey, packageName)
            },
            transform = { failure: Failure -> failure }
        )
    }

    suspend fun deleteUser(secretKey: String, packageName: String, userInfo: UserInfo): ApiResult<Failure> {
        return safeApiCall(
            call = {
                apiService.deleteUser(userInfo.email, userInfo.mobileId, secretKey, packageName)
            },
            transform = { failure: Failure -> failure }
        )
    }

    /**
     * The body is a PurchaseRequest built from the separate arguments, and the PurchasesEntity
     * reply is logged before fromPurchases maps it.
     */
    suspend fun fetchUserPurchases(
        secretKey: String,
        appId: String,
        packageName: String,
        email: String,
        deviceId: String
    ): ApiResult<SubscriptionEntity> {
        return safeApiCall(
            call = {
                apiService.getSubscription(
                    secretKey,
                    appId,
                    body = PurchaseRequest(appId, packageName, deviceId, email)
                )
            },
            transform = { purchasesEntity: PurchasesEntity ->
                AppLogger.info("Iap: fetchUserPurchases: $purchasesEntity")
                SubscriptionEntity.fromPurchases(purchasesEntity)
            }
        )
    }

    /**
     * Unlike the other calls, the RingtoneState is returned as is, not mapped to a
     * SubscriptionEntity.
     */
    suspend fun getPurchaseHistory(
        secretKey: String,
        packageName: String,
        mobileId: String,
        email: String
    ): ApiResult<RingtoneState> {
        return safeApiCall(
            call = {
                apiService.getPurchaseInfo(secretKey, packageName, email, mobileId)
            },
            transform = { ringtoneState: RingtoneState ->
                ringtoneState
            }
        )
    }


    suspend fun signIn(
        secretKey: String,
        appId: String,
        packageName: String,
        deviceId: String,
        email: String
    ): ApiResult<SubscriptionEntity> {
        return safeApiCall(
            call = {
                apiService.signIn(secretKey, appId, body = PurchaseRequest(appId, packageName, deviceId, email))
            },
            transform = { ringtoneState: RingtoneState ->
                SubscriptionEntity.fromRingtoneState(ringtoneState)
            }
        )
    }

    companion object {
        // Singleton instance
        private var instance: ApiClient? = null

        /**
         * Both factory methods lock the companion object, so concurrent first calls create only
         * one client; createInstance always assigns instance, which keeps the non-null assertion
         * valid.
         */
        @Synchronized
        fun getInstance(app: Application): ApiClient {
            if (instance == null) {
                createInstance(app)
            }
            return instance!!
        }

        /**
         * Each call builds a new client and overwrites instance, so an ApiClient obtained earlier
         * keeps its old base URL.
         */
        @Synchronized
        fun createInstance(app: Application): ApiClient {
            // Create Retrofit instance
            var baseUrl = "https://iap.example/iap-subcription/rest/"

            // Only an Application that implements IapServerSource can change the server; the URL
            // is read from BillingPreferences.iapServer, and null falls back to the default
            // address.
            baseUrl = if (app is IapApplication) {
                app.getIAPServer()
                BillingPreferences.getInstance(app).iapServer ?: "https://iap.example/iap-subcription/rest/"
            } else {
                baseUrl
            }

            val builder = OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)

            val packageName = app.packageName

            // Retrofit rejects a base URL without a trailing slash, so a stored server value must
            // end in one.
            val retrofit: Retrofit = Retrofit.Builder()
                .client(builder.addInterceptor(GzipUserAgentInterceptor(packageName)).build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            // Create API service
            val apiService: ApiService = retrofit.create(ApiService::class.java)

            // Create and set the ApiClient instance
            instance = ApiClient(apiService)
            return instance!!
        }
    }
}
