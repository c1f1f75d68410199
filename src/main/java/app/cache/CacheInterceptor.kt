/*
 * Points outgoing requests at the configured servers, adds identifying headers, and serves or
 * stores JSON responses in an encrypted database cache. intercept first maps the URL with
 * correctUrl. For Retrofit calls whose method carries MethodAnnotation while the server is active,
 * it then derives a hashed cache key and returns a stored body if that body has not expired.
 * Otherwise it goes to the network: a 203 may trigger one retry with an extra query parameter, and
 * an unsuccessful response or any exception triggers one retry against the URL from
 * buildFailedUrl. Gzip responses pass through decompressAndCache, which stores the body only when
 * a cache key exists, encrypting every stored field with the request host.
 */
package app.cache

import android.os.Build
import android.text.TextUtils
import app.checksum.CrcUtil
import app.config.ApiConfig
import logging.Logger
import app.network.ShutdownException
import retrofit2.Invocation
import app.session.SessionManager
import app.settings.AppSettings
import app.util.AppUtils2
import app.util.CacheCipher
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.sha1Hash
import com.pelvoria.popular.freerings.data.db.entity.CacheModel
import com.pelvoria.popular.freerings.di.module.MethodAnnotation
import data.db.dao.CacheDao
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.GzipSource
import okio.buffer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.regex.Pattern

/**
 * Every read, purge and insert of CacheModel rows goes through this DAO synchronously inside
 * intercept.
 */
class CacheInterceptor(private val cacheDao: CacheDao) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    var newUrl: String? = null
    val originalRequest = chain.request()
    val url = originalRequest.url.toUrl().toString()
    var methodValue = ""
    val isActiveServer = AppSettings.getInstance().isActiveServer

    try {
      newUrl = correctUrl(url)

      Logger.log(">>>>>>>>>>>>>>>correctUrl =$newUrl")
      var timeStart = System.currentTimeMillis()
      val builder = chain.request().newBuilder().url(newUrl!!)

      builder.addHeader("User-Agent", MainApplication.getInstance().HEADER_USER_AGENT)
      // Because Accept-Encoding is set here by hand, OkHttp does not decompress the body itself,
      // which is why gzip responses are unpacked in decompressAndCache.
      builder.addHeader("Accept-Encoding", "gzip")
      builder.addHeader("AppID", SessionManager.getInstance().appKey)
      // The device id is a CRC32 hex string of the model name, so every device of the same model
      // sends the same value.
      val deviceId = CrcUtil.crc32Hex(Build.MODEL)
      builder.addHeader("deviceID", deviceId)
      builder.addHeader("mobileID", MainApplication.getInstance().MOBILE_ID)
      val request = builder.build()

      val httpUrl = request.url
      val host = httpUrl.host


      // Retrofit attaches an Invocation tag to the requests it builds; requests from elsewhere
      // have none, so they skip the cache and leave methodValue empty.
      val tag = originalRequest.tag(Invocation::class.java)
      val anno = tag?.method()?.getAnnotation(MethodAnnotation::class.java)
      if (anno != null && isActiveServer) {
        // The cache key is the request path without the mobile id and punctuation, hashed with the host
        val p = Pattern.compile(".+" + httpUrl.host + "(.+?)&token.+")
        // For a URL whose host is followed by /rest/a?b=1&token=x, group 1 is /rest/a?b=1, which
        // the punctuation strip below turns into restab1 before hashing; without &token the whole
        // URL is used.
        val m = p.matcher(httpUrl.toString())
        val urlCache = if (m.find()) {
          m.group(1) ?: httpUrl.toString()
        } else httpUrl.toString()

        var keyCache =
            urlCache.replace("&mobileid=.+".toRegex(), "")
        keyCache = keyCache.replace("[+^\\\\\"*&%$#@!~=;:<>/?.()]".toRegex(), "")
        keyCache = keyCache.lowercase(Locale.ENGLISH)
        methodValue = keyCache.sha1Hash(host)

        val cacheModel = cacheDao.getByUrl(methodValue)
        if (cacheModel != null && cacheModel.data.isNotEmpty()) {
          // A missing or undecryptable expiry becomes 0, which counts as expired; a value that is
          // not a number throws and sends the request to the fallback path in catch.
          val expiredTime = CacheCipher.decrypt(
              cacheModel.expired, host
          )?.toLong() ?: 0L

          val currentTime = System.currentTimeMillis()
          // On expiry the stale row is not served; every row whose expiry, decrypted with this
          // request's host, is before now is deleted, and the request continues to the network so
          // a fresh copy can be stored under the same key.
          if (expiredTime <= currentTime) {
            val listPartDelete = mutableListOf<CacheModel>()
            val listAll = cacheDao.getAll()
            for (c in listAll) {
              val expireTimeTemp = CacheCipher.decrypt(
                  c.expired,
                  host
              )?.toLong() ?: 0L
              if (expireTimeTemp < currentTime) {
                listPartDelete.add(c)
              }
            }
            cacheDao.delete(listPartDelete)
          } else {
            var data = CacheCipher.decrypt(cacheModel.data, host)
            // An empty or undecryptable body falls through to the network instead of being served.
            if (!data.isNullOrEmpty()) {
              Logger.log("<OkHttp>  Id: $methodValue from cache")
              // The built response has only the request, a 200 code and the JSON body, and no
              // tracking event is sent for it.
              return Response.Builder()
                .code(HttpURLConnection.HTTP_OK)
                .body(data.toResponseBody("application/json".toMediaTypeOrNull()))
                .message("Response")
                .addHeader("Content-Type", "application/json")
                .request(request)
                .protocol(Protocol.HTTP_2)
                .build()
            }
          }
        }

      }

      // timeStart was taken before the cache lookup, so the tracked duration includes that lookup.
      var response = chain.proceed(request)
      MainApplication.getInstance().eventTrackingManager.track(
          "ev2_g6_loadapi",
          request.url,
          response.isSuccessful,
          timeStart
      )

      if (response.isSuccessful) {
        // OkHttp counts 203 as successful, so it is handled here and not by the fallback branch.
        if (response.code == 203) {
          MainApplication.getInstance().eventTrackingManager.track(
              "ev2_g6_failtokenapi", request.url, null, null
          )

          val context = MainApplication.getInstance()
          // The retry adds gcm_id only when the two token resources hold the same string;
          // otherwise the 203 response goes on unchanged to the gzip step.
          if (context.getString(R.string.api_token) == context.getString(R.string.api_token_test)) {
            newUrl = correctUrl(url) + "&gcm_id=" + context.getString(R.string.api_token_test)
            Logger.log(">>>>>>>>>>>>>>>newUrl =$newUrl")

            val newRequest = chain.request().newBuilder().url(newUrl)

            newRequest.addHeader("User-Agent", MainApplication.getInstance().HEADER_USER_AGENT)
            newRequest.addHeader("Accept-Encoding", "gzip")
            newRequest.addHeader("AppID", SessionManager.getInstance().appKey)
            val deviceId = CrcUtil.crc32Hex(Build.MODEL)
            newRequest.addHeader("deviceID", deviceId)
            newRequest.addHeader("mobileID", MainApplication.getInstance().MOBILE_ID)

            // The first response is closed before the second proceed so that its body and
            // connection are released.
            response.close()
            response = chain.proceed(newRequest.build())
          }

        }
      } else {
        // timeStart is reset so the tracked duration covers only the fallback call.
        timeStart = System.currentTimeMillis()
        response.close()
        newUrl = buildFailedUrl(url)
        // The fallback is built from the original request, so it carries none of the headers added
        // above.
        val fallbackRequest = chain.request().newBuilder().url(newUrl)
        val fallbackResponse = chain.proceed(fallbackRequest.build())
        MainApplication.getInstance().eventTrackingManager.track(
            "ev2_g6_loadapi",
            fallbackRequest.build().url,
            fallbackResponse.isSuccessful,
            timeStart
        )
        response = fallbackResponse
      }
      // Only gzip responses go through decompressAndCache, so an uncompressed response is never
      // cached, and with methodValue empty nothing is cached at all.
      if (isGzipped(response)) {
        return decompressAndCache(response, methodValue, host)
      } else {
        return response
      }

    } catch (e: Exception) {
      // Any exception from the steps above, such as a failed network call or a non-numeric expiry,
      // leads to one attempt against the fallback URL.
      try {
        var timeStart = System.currentTimeMillis()
        newUrl = buildFailedUrl(url)
        val fallbackRequest = chain.request().newBuilder().url(newUrl)
        val fallbackResponse = chain.proceed(fallbackRequest.build())
        MainApplication.getInstance().eventTrackingManager.track(
            "ev2_g6_loadapi",
            fallbackRequest.build().url,
            fallbackResponse.isSuccessful,
            timeStart
        )
        return if (isGzipped(fallbackResponse)) {
          // An empty token and host mean that a fallback response reached this way is decompressed
          // but never cached.
          decompressAndCache(fallbackResponse, "", "")
        } else {
          fallbackResponse
        }
      } catch (fallbackError: Exception) {
        // The error response describes the failure of the first request
        val errorMessage: String = when (e) {
          is SocketTimeoutException -> {
            "Timeout - Please check your internet connection"
          }

          is UnknownHostException -> {
            "Unable to make a connection. Please check your internet"
          }

          is ShutdownException -> {
            "Connection shutdown. Please check your internet"
          }

          is IOException -> {
            "Server is unreachable, please try again later."
          }

          else -> {
            e.message.toString()
          }
        }
        // The when takes the first matching branch, so the timeout and unknown-host cases win over
        // the general IOException branch. Code 999 makes isSuccessful false for callers, and the
        // body is the exception's toString wrapped in braces, with no media type.
        return Response.Builder()
          .request(originalRequest)
          .protocol(Protocol.HTTP_1_1)
          .code(999)
          .message(errorMessage)
          .body("{$e}".toResponseBody(null))
          .build()
      }
    }
  }

  /**
   * Non-mp3 URLs already on baseUrl or containing getoriginstorage are kept as they are. The
   * gz_data.json URL under an active server is moved to a prefix cut from ApiConfig.host. Any
   * other /rest/ URL is moved to baseUrl, with everything through the last /rest/ replaced.
   */
  private fun correctUrl(url: String): String {
    var url = url
    if (url.contains("mp3")) {
      val urlDomain = ApiConfig.settings.ringStorageUrl
      if (TextUtils.isEmpty(urlDomain)) {
        return url
      }
      // The greedy pattern replaces everything from http through the last /ringstorage/, so a URL
      // ending /ringstorage/a.mp3 becomes ringStorageUrl followed directly by a.mp3.
      val pattern = "(http.*)/ringstorage/".toRegex()
      url = pattern.replace(url, urlDomain!!)
    } else {
      val urlConfig = ApiConfig
      if (!url.contains(urlConfig.settings.baseUrl) && !url.contains("getoriginstorage")) {
        if (url.contains(AppUtils2.getDataPath() + "gz_data.json") && AppSettings.getInstance().isActiveServer) {
          // replaceAfter keeps the host up to and including /default/; if the host lacks
          // /default/, it is used whole.
          val urlDomain = ApiConfig.host.replaceAfter("/default/", "")
          val pattern = "(http.*)/rest/".toRegex()
          url = pattern.replace(url, urlDomain)
        } else if (url.contains("/rest/")) {
          val pattern = "(http.*)/rest/".toRegex()
          url = pattern.replace(
              url, urlConfig.settings.baseUrl
          )
        }
      }
    }
    return url
  }

  /**
   * For mp3 URLs, /ringtonestorage/ is renamed to /ringstorage/ first, so both layouts match the
   * same swap to failedRingStorageUrl. /rest/ URLs without minringtone go to failedRestUrl with
   * &error=true appended at the end. Any other URL yields an empty string.
   */
  private fun buildFailedUrl(url: String): String {
    var newUrl = ""
    if (url.contains("mp3")) {

      val tempUrl = url.replace("/ringtonestorage/", "/ringstorage/")

      newUrl = "(http.*)/ringstorage/".toRegex().replace(
          tempUrl, ApiConfig.failedRingStorageUrl
      )
    } else if (!url.contains("minringtone") && url.contains("/rest/")) {
      val pattern = "(http.*)/rest/".toRegex()

      newUrl = pattern.replace(
          url, ApiConfig.failedRestUrl
      )

      newUrl += "&error=true"
    }

    Logger.log("getFailedDomain $newUrl")
    return newUrl
  }

  private fun isGzipped(response: Response): Boolean {
    // The comparison is exact and case-sensitive, so only a header value of exactly gzip counts.
    return response.header("Content-Encoding") != null && response.header("Content-Encoding") == "gzip"
  }

  /**
   * Reads the whole gzip body into memory as UTF-8 text and returns it as a plain body. A row is
   * stored only for a non-empty token, a 200 code and non-empty text. A failed encryption is
   * stored as an empty string, which the lookup in intercept treats as no cached data.
   */
  private fun decompressAndCache(
    response: Response, token: String, host: String
  ): Response {
    // With no body, the response is returned untouched and nothing is cached.
    val body = response.body ?: return response
    val decompressedContent = GzipSource(body.source()).buffer().readUtf8()

    if (token.isNotEmpty() && response.code == HttpURLConnection.HTTP_OK && decompressedContent.isNotEmpty()) {

      // Times are epoch milliseconds: an entry stored at 1_000 expires at 86_401_000, and
      // intercept serves it while the current time is below that.
      val timeCacheLong = System.currentTimeMillis()
      // Cached entries expire one day after the request
      val timeExpired = timeCacheLong + 86_400_000L

      val encryptString = CacheCipher.encrypt(
              decompressedContent, host
          ) ?: ""
      val encryptCreateTime = CacheCipher.encrypt(
              timeCacheLong.toString(), host
          ) ?: ""
      val timeExpiredString = CacheCipher.encrypt(
              timeExpired.toString(), host
          ) ?: ""

      cacheDao.insert(
          CacheModel(
              token,
              encryptString,
              encryptCreateTime,
              timeExpiredString
          )
      )
    }
    val newBody = decompressedContent.toResponseBody(body.contentType())

    // Content-Encoding and Content-Length are removed because the body is now decompressed and its
    // length has changed.
    val newHeaders = response.headers.newBuilder().removeAll("Content-Encoding")
        .removeAll("Content-Length").build()

    return response.newBuilder().headers(newHeaders).body(newBody).message(response.message)
      .build()
  }

  companion object
}
