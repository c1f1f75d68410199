/*
 * Declares the HTTP endpoints that Retrofit turns into the implementation ApiRepository calls.
 * Annotated paths such as categories, apps and the profile routes resolve against the Retrofit
 * base URL. Every bare @GET or @POST takes its target from an @Url argument; an absolute URL there
 * replaces that base. The suspend methods return ApiResponse, which Retrofit can produce only
 * through a call adapter registered on its instance. The Call-returning methods run only when the
 * caller executes them. Retrofit URL-encodes query values and sends the Int limit as its decimal
 * text.
 */
package ringtone.api

import app.network.ApiResponse

import com.pelvoria.popular.freerings.data.model.AppResponse
import com.pelvoria.popular.freerings.data.model.HomeRingtone
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import com.pelvoria.popular.freerings.data.model.ObjectCollection
import com.pelvoria.popular.freerings.data.model.ObjectCountry
import com.pelvoria.popular.freerings.data.model.ObjectJson
import com.pelvoria.popular.freerings.data.model.ObjectKeywords
import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.data.model.ObjectSuggestion
import com.pelvoria.popular.freerings.data.model.RegisterResponse
import com.pelvoria.popular.freerings.di.module.MethodAnnotation

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RingtoneApi {

    /* ---------- Category ---------- */

    @MethodAnnotation
    @GET("categories")
    suspend fun fetchCategories(
        @Query("lang") lang: String,
        @Query("mobileid") mobileId: String,
        @Query("token") token: String,
        @Query("firstopen") firstOpen: String,
        @Query("appid") appId: String,
    ): ApiResponse<ObjectCateJson>

    @GET
    suspend fun fetchPlainText(
        @Url url: String
    ): ApiResponse<String>


    /* ---------- Apps ---------- */

    @MethodAnnotation
    @GET("apps")
    suspend fun fetchApps(
        @Query("lang") lang: String,
        @Query("os") os: String,
        @Query("mobileid") mobileId: String,
        @Query("token") token: String,
        @Query("appid") appId: String,
    ): ApiResponse<AppResponse>

    /* ---------- Ringtones ---------- */

    @MethodAnnotation
    @GET("ringtones")
    suspend fun fetchRingtones(
        @Query("cat") cat: String,
        @Query("lang") lang: String,
        @Query("offset") offset: String,
        @Query("limit") limit: Int,
        @Query("order") order: String,
        @Query("mobileid") mobileId: String,
        @Query("token") token: String,
        @Query("firstopen") firstOpen: String,
        @Query("appid") appId: String,
    ): ApiResponse<ObjectJson>

    /* ---------- Profile ---------- */

    @POST("api/platform/profiles/login")
    suspend fun loginProfile(
        @Body profile: ObjectProfile
    ): ApiResponse<RegisterResponse>

    /**
     * The converter configured on Retrofit serializes the ObjectProfile body.
     */
    @POST("api/platform/profiles/register")
    suspend fun registerProfile(
        @Body profile: ObjectProfile
    ): ApiResponse<RegisterResponse>

    /**
     * A RequestBody argument is written out unchanged, with no converter involved.
     */
    @POST
    fun postForm(
        @Url url: String,
        @Body reqBody: RequestBody
    ): Call<String>

    @GET
    fun fetchUrlText(
        @Url url: String
    ): Call<String>

    @Streaming
    @GET
    fun downloadFileBody(
        @Url url: String
    ): Call<ResponseBody>

    @GET
    suspend fun fetchText(
        @Url url: String
    ): ApiResponse<String>

    @MethodAnnotation
    @GET
    suspend fun fetchJsonData(
        @Url url: String
    ): ApiResponse<ObjectJson>

    @MethodAnnotation
    @GET
    suspend fun fetchCollection(
        @Url url: String
    ): ApiResponse<ObjectCollection>

    @GET
    suspend fun fetchRawText(
        @Url url: String
    ): ApiResponse<String>

    /**
     * Receives the URL with the lang query already appended by ApiRepository.
     */
    @GET
    suspend fun fetchCountry(
        @Url url: String
    ): ApiResponse<ObjectCountry>

    /* ---------- Get Info ---------- */

    @GET
    suspend fun fetchHomeRingtone(
        @Url url: String
    ): ApiResponse<HomeRingtone>

    @MethodAnnotation
    @GET
    suspend fun fetchKeywords(
        @Url url: String
    ): ApiResponse<ObjectKeywords>

    @MethodAnnotation
    @GET
    suspend fun fetchInfoJson(@Url url: String): ApiResponse<ObjectJson>

    @MethodAnnotation
    @GET
    suspend fun fetchPageJson(@Url url: String): ApiResponse<ObjectJson>

    @GET
    suspend fun fetchPlainPage(@Url url: String): ApiResponse<String>

    @MethodAnnotation
    @GET
    suspend fun fetchDetailJson(@Url url: String): ApiResponse<ObjectJson>

    @MethodAnnotation
    @GET
    suspend fun fetchSuggestions(@Url url: String): ApiResponse<ObjectSuggestion>

    @MethodAnnotation
    @GET
    suspend fun fetchListJson(@Url url: String): ApiResponse<ObjectJson>

    @MethodAnnotation
    @GET
    suspend fun fetchResourceJson(@Url url: String): ApiResponse<ObjectJson>

    @MethodAnnotation
    @GET
    suspend fun fetchAppJson(@Url url: String): ApiResponse<ObjectJson>
}
