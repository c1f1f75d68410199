/*
 * Declares the Retrofit endpoints of the in-app purchase server as suspend functions returning the
 * raw Response, so the caller can check status and body. Paths resolve against the base URL set in
 * ApiClient, and every call carries the secret key as the token query and an app identifier as the
 * appid query.
 */
package iap.network

import iap.model.Failure
import iap.model.PurchaseRequest
import iap.model.PurchasesEntity
import iap.model.RingtoneState
import iap.model.ApiResponse
import iap.model.SubscriptionRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("getsubcription")
    suspend fun getSubscription(
        @Query("token") token: String,
        @Query("appid") appId: String,
        @Body body: PurchaseRequest
    ): Response<PurchasesEntity>

    /**
     * Purchase and cancel post a SubscriptionRequest and receive a RingtoneState wrapped in
     * ApiResponse, while getsubcription returns a bare PurchasesEntity.
     */
    @POST("purchase")
    suspend fun purchase(
        @Query("token") token: String,
        @Query("appid") appId: String,
        @Body body: SubscriptionRequest
    ): Response<ApiResponse<RingtoneState>>

    @POST("cancelsubcription")
    suspend fun cancelSubscription(
        @Query("token") token: String,
        @Query("appid") appId: String,
        @Body body: SubscriptionRequest
    ): Response<ApiResponse<RingtoneState>>

    /**
     * Identity travels in the email and mobileid headers instead of a body, as in the two users
     * endpoints below, which share one path and differ only by HTTP method.
     */
    @GET("purchaseinfo")
    @Headers("Content-Type: application/json")
    suspend fun getPurchaseInfo(
        @Query("token") token: String,
        @Query("appid") appId: String,
        @Header("email") email: String,
        @Header("mobileid") mobileId: String
    ): Response<ApiResponse<RingtoneState>>

    @POST("signin")
    suspend fun signIn(
        @Query("token") token: String,
        @Query("appid") appId: String,
        @Body body: PurchaseRequest
    ): Response<ApiResponse<RingtoneState>>

    @DELETE("users")
    @Headers("Content-Type: application/json")
    suspend fun deleteUser(
        @Header("email") email: String,
        @Header("mobileid") mobileId: String,
        @Query("token") token: String,
        @Query("appid") appId: String
    ): Response<Failure>

    @GET("users")
    @Headers("Content-Type: application/json")
    suspend fun checkUser(
        @Header("email") email: String,
        @Header("mobileid") mobileId: String,
        @Query("token") token: String,
        @Query("appid") appId: String
    ): Response<Failure>
}
