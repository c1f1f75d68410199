/*
 * Starts the app and loads its remote configuration. onCreate sets up the device id, user agent,
 * preferences, API client, tracking and push token, then starts ConfigLoadTask on the thread pool.
 * In the background the task uses loadCommonInfo to get a CommonInfo from several sources in turn.
 * updateDefaultData then settles the country, writes flags to PreferenceStore, configures
 * AppConfig and ApiClient, and caches the default ringtone list for that country. When delayFlag
 * is set, the task also refreshes AppRepository and broadcasts a list update; otherwise
 * onPostExecute may start a 15-minute timer that switches to full data.
 */
package com.pelvoria.popular.freerings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.firebase.SecurityToken;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelvoria.popular.freerings.analytics.Analytics;
import com.pelvoria.popular.freerings.analytics.EventTrackerInit;
import com.pelvoria.popular.freerings.data.AppConfig;
import com.pelvoria.popular.freerings.data.AppRepository;
import com.pelvoria.popular.freerings.data.HttpUtils;
import com.pelvoria.popular.freerings.fragment.HomeFragment;
import com.pelvoria.popular.freerings.model.Collection;
import com.pelvoria.popular.freerings.model.CommonInfo;
import com.pelvoria.popular.freerings.model.JsonSetting;
import com.pelvoria.popular.freerings.model.Ring;
import com.pelvoria.popular.freerings.model.Ringtone;
import com.pelvoria.popular.freerings.model.Settings;
import com.pelvoria.popular.freerings.preference.PreferenceStore;
import com.pelvoria.popular.freerings.service.ServiceManager;
import com.pelvoria.popular.freerings.tracking.DownloadTracker;
import com.pelvoria.popular.freerings.utils.AppUtils;
import com.pelvoria.popular.freerings.utils.ConfigApplier;
import com.pelvoria.popular.freerings.utils.StartupHelper;

import core.app.BaseApplication;
import lib.json.core.JsonSerializer;
import lib.remote.core.PurchaseManager;
import lib.remote.core.api.ApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Application subclass that keeps a static reference to itself, plus instance flags read by
 * ConfigLoadTask and by updateDefaultData.
 */
public class MainApplication extends BaseApplication {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static MainApplication instance;
    /**
     * Entries have the form language_COUNTRY and are set in the static block at the end;
     * detectCountry matches them by language prefix.
     */
    private static final List<String> supportedLanguages;
    /**
     * onCreate replaces this default with a value built from the device's ANDROID_ID.
     */
    public static String deviceId = "08A3885D9463AE365B56C859AF40041A";
    public static String appVersion = "1.0.0";
    /**
     * When true, updateDefaultData refetches defaults even if a cache exists, and ConfigLoadTask
     * also refreshes the repository and broadcasts a list update; it changes only through
     * setDelayFlag.
     */
    private boolean delayFlag = false;
    private boolean serverEnabled = false;
    private boolean fullDataEnabled = false;
    private boolean purchaseEnabled = false;
    private static boolean debugMode = false;

    /**
     * Treats a string as a config payload when it is non-empty and contains "commonInfo"; a null
     * argument throws, and loadCommonInfo catches that in its try block.
     */
    private static boolean isCommonInfo(String string) {
        return !string.isEmpty() && string.contains("commonInfo");
    }

    /**
     * Returns the country of the first entry whose prefix is the device language and stores it as
     * the country preference. For example "pt" matches "pt_BR" and gives "BR". A language with no
     * entry, such as "en", returns "OT" and stores nothing.
     */
    public static String detectCountry() {
        final String language = Locale.getDefault().getLanguage().toLowerCase();
        for (String item : supportedLanguages) {
            if (item.startsWith(language)) {
                // Strips the "language_" prefix, so "zh" applied to "zh_TW" leaves "TW".
                String country = item.replace(language + "_", "");
                PreferenceStore.getInstance().setCountry(country);
                return country;
            }
        }
        return "OT";
    }

    // Asks the server for the country code while the stored one is still "OT".
    private static String resolveCountryCode(String countryCodeUrl, String currentCountry, boolean fallbackToLocale) {
        if ("OT".equalsIgnoreCase(currentCountry) && !countryCodeUrl.isEmpty()) {
            try {
                String response = HttpUtils.fetchText(countryCodeUrl.concat("?lang=").concat(Locale.getDefault().getLanguage()));
                if (response != null) {
                    String countryCode = response.trim().toUpperCase();
                    if (countryCode.length() == 2) {
                        PreferenceStore.getInstance().put("setting_country", countryCode);
                        return countryCode;
                    }
                }
                if (fallbackToLocale) {
                    return detectCountry();
                }
            } catch (Exception e) {
                AppUtils.logError(e, "getCountryCode()");
            }
        }
        return currentCountry;
    }

    /**
     * Same lookup, but it falls back to detectCountry when the server gives no usable code;
     * updateDefaultData calls it with the URL from CommonInfo.
     */
    private static String resolveCountry(String countryCodeUrl, String currentCountry) {
        return resolveCountryCode(countryCodeUrl, currentCountry, true);
    }

    /**
     * Returns the body unchanged when it has any non-blank text, and "" on a blank body, a null
     * body or an error. Callers can therefore pass the result straight to isCommonInfo without a
     * null check.
     */
    private static String fetchRemoteText(String url) {
        try {
            String response = HttpUtils.fetchText(url);
            if (response != null && !response.trim().isEmpty()) {
                return response;
            }
            return "";
        } catch (Exception e) {
            AppUtils.logError(e, "MainApplication");
            return "";
        }
    }

    // Points the storage URL at the EU or Asia region for countries of those regions.
    private static String selectRegionUrl(String countryCode, String url) {
        // The lower-cased code is tested as a substring of the comma-joined list, and the EU list
        // is checked first. "DE" gives the configstorageeu path and eu-west-2; "SG" gives
        // configstorageasia and ap-southeast-1; "US" matches neither list and gets the URL back
        // unchanged.
        final String lowerCase = countryCode.toLowerCase();
        if (",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,kr,ja,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,".contains(lowerCase)) {
            // The parameter is reused to hold the rewritten URL: both the path segment and the
            // region in the host are replaced.
            countryCode = url.replace("/configstorage/", "/configstorageeu/");
            return countryCode.replace("us-west-2", "eu-west-2");
        }
        if (!",af,am,az,bh,bd,bt,bn,kh,cn,cx,cc,io,ge,hk,id,ir,iq,il,jo,kz,kw,kg,la,lb,mo,my,mv,mn,mm,np,kp,om,ps,ph,qa,sa,sg,lk,sy,tw,tj,th,tr,tm,ae,vn,".contains(lowerCase)) {
            return url;
        }
        countryCode = url.replace("/configstorage/", "/configstorageasia/");
        return countryCode.replace("us-west-2", "ap-southeast-1");
    }

    /**
     * Requests a token only when none is stored under "FcmToken". The request completes
     * asynchronously, so onCreate continues before the new token is saved.
     */
    private void initFcmToken() {
        FirebaseMessaging.d().i(true);
        String token = PreferenceStore.getInstance().getString("FcmToken");
        if (TextUtils.isEmpty(token)) {
            FirebaseInstanceId.i().j().b(task -> {
                // When the callback's check fails, the failure is logged and nothing is stored, so
                // the next launch asks again.
                if (!task.o()) {
                    AppUtils.logFailure("Get FCM Token Fail", task.j());
                    return;
                }
                final String newToken = task.k().b();
                AppUtils.log("FCMToken received");
                PreferenceStore.getInstance().put("FcmToken", newToken);
            });
            return;
        }
        AppUtils.log("Token ready");
    }

    /**
     * Loads config with no input stream and hands it to updateDefaultData; returns true only when
     * that call stored a new default ringtone cache.
     */
    private static boolean refreshData(MainApplication mainApplication) {
        return updateDefaultData(mainApplication, loadCommonInfo(mainApplication, null), null);
    }

    /**
     * Writes the collections' string form only when the list is non-empty, so an empty result
     * keeps the previous "collection_cache_data". Errors are logged, not thrown.
     */
    public static void saveCollectionCache() {
        try {
            List<Collection> collections = AppRepository.getCollections();
            if (!collections.isEmpty()) {
                PreferenceStore.getInstance().put("collection_cache_data", collections.toString());
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Static synchronized, so concurrent loads run one at a time on the class monitor; the inner
     * synchronized block uses the same monitor and re-enters it without blocking.
     */
    private static synchronized CommonInfo loadCommonInfo(MainApplication application, InputStream inputStream) {
        if (debugMode) {
            try {
                new OutputStreamWriter(System.out).close();
            } catch (IOException ignored) {
            }
        }
        // A stream, when given, is read to its end and closed in the finally block, even if
        // reading fails.
        if (inputStream != null) {
            BufferedReader readerForReadFile = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String line;
                while ((line = readerForReadFile.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        synchronized (MainApplication.class) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            try {
                // No locale fallback here: a failed lookup keeps the stored country, which only
                // selects the region URL at the third source.
                String defaultValue = resolveCountryCode(AppConfig.configCountryUrl, preferenceStore.getCountry(), false);
                String stringData = FirebaseRemoteConfig.f().h(AppUtils.getRemoteConfigKey(application.getApplicationContext(), "configs"));
                // Sources are tried in order: remote config "configs", HTTP_COMMON_INFO, the
                // regional config URL, then remote config again with &quot; entities unescaped.
                // Any exception skips straight to the defaults built from preferences.
                if (isCommonInfo(stringData) && !stringData.contains("&quot;")) {
                    // parseConfigJson returns defaults when parsing fails. A malformed string that
                    // still contains "commonInfo" therefore ends the search here instead of moving
                    // on to the next source.
                    return parseConfigJson(stringData);
                }
                String commonInfoJson = fetchRemoteText(AppConfig.HTTP_COMMON_INFO);
                if (isCommonInfo(commonInfoJson)) {
                    return parseConfigJson(commonInfoJson);
                }
                // Logged only after both the remote config value and HTTP_COMMON_INFO were
                // rejected.
                Analytics.getInstance().logEvent("RequestFirebaseConfigFailed", 1);
                commonInfoJson = fetchRemoteText(selectRegionUrl(defaultValue, AppConfig.configUrl));
                if (isCommonInfo(commonInfoJson)) {
                    return parseConfigJson(commonInfoJson);
                }
                // The variable is reused for a second read of the same key, because the earlier
                // value may have been skipped for containing "&quot;".
                defaultValue = FirebaseRemoteConfig.f().h(AppUtils.getRemoteConfigKey(application.getApplicationContext(), "configs"));
                if (defaultValue.contains("&quot;")) {
                    // The escaped form is accepted only while full data is off, and it is not
                    // checked with isCommonInfo. With full data on, control falls through to the
                    // defaults.
                    if (!preferenceStore.isFullData()) {
                        return parseConfigJson(defaultValue.replace("&quot;", "\""));
                    }
                } else if (isCommonInfo(defaultValue)) {
                    return parseConfigJson(defaultValue);
                }
            } catch (Exception e3) {
                AppUtils.logError(e3, "MainApplication");
            }
            // Reached when every source was rejected or an exception occurred; the returned object
            // is built from stored preferences.
            Analytics.getInstance().logEvent("RequestAllConfigFailed", 1);
            return CommonInfo.newCommonInfo(preferenceStore);
        }
    }

    /**
     * Settles the country, applies delay, full-data and ad-style flags, and wires the config into
     * AppUtils, AppConfig and ApiClient. It then possibly refetches the default ringtone set.
     * Returns true only when a new set was parsed and stored.
     */
    public static synchronized boolean updateDefaultData(MainApplication application, CommonInfo commonInfo, InputStream inputStream) {
        if (debugMode) {
            try {
                new OutputStreamWriter(System.out).close();
            } catch (IOException ignored) {
            }
        }
        if (inputStream != null) {
            BufferedReader readerForReadFile = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String line;
                while ((line = readerForReadFile.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        String country = resolveCountryCode(AppConfig.configCountryUrl, preferenceStore.getCountry(), false);
        // If the configured country URL gave nothing, the URL in the loaded config is tried, this
        // time with a locale fallback.
        if ("OT".equalsIgnoreCase(country)) {
            country = resolveCountry(commonInfo.getCountryCodeURL(), "OT");
        }
        String delayCountries = commonInfo.getDelayCountries();
        // Substring match: delay countries "VN,TH" with country "vn" set the flag. Only this line
        // sets it and it is never set back to false, so it holds for the rest of the process.
        if (!delayCountries.isEmpty() && delayCountries.toLowerCase().contains(country.toLowerCase())) {
            ConfigLoadTask.delayPending = true;
        }
        // Full data is turned on right away only when no delay applies, it is not already on, and
        // the config marks the server as active.
        if (!ConfigLoadTask.delayPending && !preferenceStore.isFullData() && commonInfo.isActiveServer()) {
            preferenceStore.put("getfulldata", true);
        }
        // An empty IFB list never matches a two-letter country, so STYLE_ADS is left as it is.
        if (commonInfo.getIfbCountries().toLowerCase().contains(country.toLowerCase())) {
            preferenceStore.put("STYLE_ADS", "only_admob");
        }
        // Saves the flags above before the server and config objects are set up below.
        preferenceStore.commit();
        // The server comes from preferences rather than the config and is then shared with
        // AppUtils.commonInfo, AppConfig and ApiClient, so all three use the same CommonInfo.
        commonInfo.setServer(preferenceStore.getServer());
        AppUtils.commonInfo = commonInfo;
        AppConfig.applyCommonInfo(commonInfo, Locale.getDefault().getLanguage(), country);
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.setServer(commonInfo.getServer());
        apiClient.setAppId(AppUtils.appId);
        // The fixed default applies only while no update time is stored; it is compared with the
        // config's lastUpdate below.
        Long lastUpdate = preferenceStore.getLong("setting_last_update", 1457836462781L);
        String pageId = preferenceStore.getString("defaultPageId", "0");
        Set<String> cachedData = preferenceStore.getStringSet("DEFAULT_ONLINE_CACHE_DATA");
        boolean noCache = cachedData == null || cachedData.isEmpty();
        // With a cache and no delay flag, nothing is fetched: the thread sleeps one second and the
        // method ends by returning false.
        if (!noCache && !application.delayFlag) {
            try {
                Thread.sleep(1000L);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        if (noCache || application.delayFlag) {
            // Fetches only when the server timestamp is newer than the stored one, or is 0. With
            // 200 stored, 300 fetches, 200 returns false, and 0 always fetches.
            if (commonInfo.getLastUpdate().longValue() > lastUpdate.longValue() || commonInfo.getLastUpdate().longValue() == 0) {
                try {
                    String defaultOnlineData = "";
                    if (!AppUtils.isNullOrEmpty(commonInfo.getUrlDefaultInfo())) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        // Builds e.g. base?country=VN&page=0&config=true&firstopen=true plus the
                        // token query, then &appid=. firstopen is "true" only while the stored
                        // page id is still "0".
                        stringBuilder2.append(commonInfo.getUrlDefaultInfo()).append("?country=");
                        stringBuilder2.append(country).append("&page=");
                        stringBuilder2.append(pageId);
                        stringBuilder2.append("&config=true");
                        stringBuilder2.append("&firstopen=");
                        stringBuilder2.append("0".equals(pageId) ? "true" : "false");
                        String tokenQuery = AppUtils.getTokenQuery();
                        // With no token query from AppUtils, nothing is added; otherwise the query
                        // is extended with a value from SecurityToken.
                        if (TextUtils.isEmpty(tokenQuery)) {
                            tokenQuery = "";
                        } else {
                            tokenQuery = tokenQuery.concat(SecurityToken.e(application));
                        }
                        defaultOnlineData = stringBuilder2.append(tokenQuery).append("&appid=").append(AppUtils.appId).toString();
                        defaultOnlineData = HttpUtils.fetchData(defaultOnlineData);
                    }
                    // The fallback sources are used only when there is no cache. With delayFlag
                    // set and a cache present, an empty reply from the info URL ends in false.
                    if (AppUtils.isNullOrEmpty(defaultOnlineData) && noCache) {
                        // With S3 support the regional default-data URL is used directly;
                        // otherwise remote config "default_data" is tried first and the regional
                        // URL only if that is empty.
                        if (commonInfo.isSupportS3Default()) {
                            defaultOnlineData = HttpUtils.fetchData(selectRegionUrl(country, AppConfig.defaultDataUrl));
                        } else {
                            // -1 means the last remote config fetch succeeded
                            if (FirebaseRemoteConfig.f().e().a() == -1) {
                                defaultOnlineData = FirebaseRemoteConfig.f().h(AppUtils.getRemoteConfigKey(application.getApplicationContext(), "default_data"));
                            }
                            if (AppUtils.isNullOrEmpty(defaultOnlineData)) {
                                Analytics.getInstance().logEvent("FirebaseRemoteFailed", 1);
                                defaultOnlineData = HttpUtils.fetchData(selectRegionUrl(country, AppConfig.defaultDataUrl));
                            }
                        }
                    }
                    if (!AppUtils.isNullOrEmpty(defaultOnlineData)) {
                        // Placeholder for the "ot" entry; if the list has no "ot" entry, its own
                        // ringtones are the final fallback.
                        Settings settings = new Settings(country);
                        JsonSetting jsonSetting = (JsonSetting) new JsonSerializer().fromJson(defaultOnlineData, JsonSetting.getType());
                        boolean found = false;
                        Settings countrySettings = settings;
                        // Both branches overwrite pageId, so the page comes from whichever
                        // matching entry is last. For [VN, OT] with country VN, the ringtones come
                        // from VN but pageId comes from OT. If nothing matches, the stored page id
                        // is kept.
                        for (Settings item : jsonSetting.getServerInfo()) {
                            if (item.getCountry().equalsIgnoreCase(country)) {
                                pageId = item.getPageId();
                                countrySettings = item;
                                found = true;
                            }
                            if (item.getCountry().equalsIgnoreCase("ot")) {
                                pageId = item.getPageId();
                                settings = item;
                            }
                        }
                        List<Ring> ringtones = (found ? countrySettings : settings).getRingtones();
                        // A country entry with no ringtones falls back to the "ot" entry's list.
                        if (ringtones.isEmpty()) {
                            ringtones = settings.getRingtones();
                        }
                        Set<String> hashSet = new HashSet<>();
                        // Indexes count up from 1000 in list order, so three rings get 1000, 1001
                        // and 1002. The set keeps no order, so the index is what preserves it.
                        Integer index = 1000;
                        for (Ring ring : ringtones) {
                            hashSet.add(Ringtone.newRingtone(ring.getId(), ring.getName(), ring.getPath()).setIndex(index).toString());
                            index = Integer.valueOf(index.intValue() + 1);
                        }
                        // Cache, page id and timestamp are written together. The next run then
                        // skips fetching until the server's lastUpdate goes past this value.
                        preferenceStore.putStringSet("DEFAULT_ONLINE_CACHE_DATA", hashSet);
                        preferenceStore.put("defaultPageId", pageId);
                        preferenceStore.put("setting_last_update", commonInfo.getLastUpdate());
                        return true;
                    }
                } catch (Exception e5) {
                    AppUtils.logError(e5, "MainApplication", "Get info error ");
                }
                // A parse error or empty data returns false and leaves the existing cache and
                // timestamp untouched.
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Public entry that parses a config string with no input stream.
     */
    public static CommonInfo parseConfigJson(String jsonObject) {
        return applyConfig(jsonObject, null);
    }

    /**
     * Takes the commonInfo part of the JSON and pushes it to ConfigApplier, PurchaseManager,
     * AppConfig and DownloadTracker. Any exception returns defaults built from preferences, so
     * callers never get null.
     */
    private static CommonInfo applyConfig(String str, InputStream jsonFileInputStream) {
        if (debugMode) {
            try {
                new OutputStreamWriter(System.out).close();
            } catch (IOException ignored) {
            }
        }
        if (jsonFileInputStream != null) {
            BufferedReader readerForReadFile = new BufferedReader(new InputStreamReader(jsonFileInputStream));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String line;
                while ((line = readerForReadFile.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    jsonFileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        try {
            CommonInfo commonInfo = ((JsonSetting) new JsonSerializer().fromJson(str, JsonSetting.getType())).getCommonInfo();
            ConfigApplier.apply(commonInfo);
            PurchaseManager.getInstance().setPurchaseOption(commonInfo.getPurchaseOption());
            // Only non-empty values override the AppConfig fields, so a config without these keys
            // keeps whatever values were set before.
            if (!TextUtils.isEmpty(commonInfo.getOriginStoragePattern())) {
                AppConfig.originStoragePattern = commonInfo.getOriginStoragePattern();
            }
            if (!TextUtils.isEmpty(commonInfo.getUrlStorageFailed())) {
                AppConfig.urlStorageFailed = commonInfo.getUrlStorageFailed();
            }
            if (!TextUtils.isEmpty(commonInfo.getDelayConfig())) {
                AppUtils.applyDelayConfig();
            }
            // The endpoint is both stored under "endpoint_key" and handed to the tracker, so the
            // stored value and the tracker agree.
            if (!TextUtils.isEmpty(commonInfo.getEndpointMnt())) {
                PreferenceStore.getInstance().put("endpoint_key", commonInfo.getEndpointMnt());
                DownloadTracker.getInstance().setEndpoint(commonInfo.getEndpointMnt());
            }
            if (commonInfo.isSupportMnt()) {
                // The property is only ever set to "true" here and is never cleared.
                System.setProperty("isSupportMnt", "true");
                DownloadTracker.getInstance().initialize(false);
            }
            // Read from remote config whichever source supplied the JSON, and stored only when
            // non-empty.
            String latestVersion = FirebaseRemoteConfig.f().h("latest_version_app");
            if (!TextUtils.isEmpty(latestVersion)) {
                PreferenceStore.getInstance().put("latest_version_app", latestVersion);
            }
            return commonInfo;
        } catch (Exception e3) {
            AppUtils.logError(e3, "MainApplication");
            return CommonInfo.newCommonInfo(PreferenceStore.getInstance());
        }
    }

    @Override
    @SuppressLint(value = {"HardwareIds"})
    public void onCreate() {
        // Read before super.onCreate so it can be put into the device id; for API 30 the id ends
        // in "_sdk30_tg29".
        int sdkVersion = Build.VERSION.SDK_INT;
        super.onCreate();
        instance = this;
        Context context = getApplicationContext();
        deviceId = android.provider.Settings.Secure.getString(getContentResolver(), "android_id") + "_sdk" + sdkVersion + "_tg29";
        // Dots in the package name become underscores, so com.pelvoria.popular.freerings gives
        // "TPcom/3.0 com_pelvoria_popular_freerings".
        HttpUtils.userAgent = "TPcom/3.0 " + context.getPackageName().replace(".", "_");
        // Preferences must exist before the next line, because ApiClient.init reads the stored
        // server from them.
        PreferenceStore.init(getApplicationContext());
        ApiClient.init(PreferenceStore.getInstance().getServer(), AppUtils.appId);
        DownloadTracker.getInstance();
        Analytics.init(getApplicationContext());
        EventTrackerInit.init();
        initFcmToken();
        AppUtils.initialize(null);
        SecurityToken.h(getApplicationContext());
        try {
            // Runs on the shared thread pool so it does not wait behind other AsyncTasks; a launch
            // failure is logged and startup continues.
            new ConfigLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deviceId);
        } catch (Exception e) {
            AppUtils.logError(e, getClass().getName());
        }
        // First-open handling runs only on API 26 and above, and only while no positive
        // FirstOpenTime is stored.
        if (sdkVersion >= 26 && PreferenceStore.getInstance().getLong("FirstOpenTime", 0L) <= 0L) {
            AppUtils.handleFirstOpen(getApplicationContext());
        }
        StartupHelper.start(getApplicationContext());
    }

    /**
     * Sends the "CloseDetailActivity" broadcast with a SendFrom extra naming this class.
     */
    public void sendCloseDetailBroadcast() {
        Intent intent = new Intent("CloseDetailActivity");
        intent.putExtra("SendFrom", "MainApplication");
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * The flag is read in doInBackground, in updateDefaultData and again in onPostExecute; a value
     * set after the task has started affects only the later reads.
     */
    public void setDelayFlag(boolean delayFlag) {
        this.delayFlag = delayFlag;
    }

    public boolean getPurchaseEnabled() {
        return this.purchaseEnabled;
    }

    public void setPurchaseEnabled(boolean purchaseEnabled) {
        this.purchaseEnabled = purchaseEnabled;
    }

    public boolean getFullDataEnabled() {
        return this.fullDataEnabled;
    }

    public void setFullDataEnabled(boolean fullDataEnabled) {
        this.fullDataEnabled = fullDataEnabled;
    }

    public boolean getServerEnabled() {
        return this.serverEnabled;
    }

    public void setServerEnabled(boolean serverEnabled) {
        this.serverEnabled = serverEnabled;
    }

    /**
     * Holds the application through a WeakReference, and each callback checks that it and its
     * context are still there before doing anything.
     */
    private static class ConfigLoadTask extends AsyncTask<String, Integer, Boolean> {
        private WeakReference<MainApplication> appRef;
        /**
         * Static and shared across tasks; set in updateDefaultData and read in onPostExecute.
         */
        private static boolean delayPending = false;

        private ConfigLoadTask(MainApplication mainApplication) {
            appRef = new WeakReference<>(mainApplication);
        }

        @Override // android.os.AsyncTask
        protected Boolean doInBackground(String... deviceId) {
            Boolean bool = false;
            final MainApplication mainApplication = appRef.get();
            if (mainApplication != null && mainApplication.getApplicationContext() != null) {
                bool = MainApplication.refreshData(mainApplication);
                if (mainApplication.delayFlag) {
                    AppRepository.init(mainApplication.getApplicationContext());
                    AppRepository.refreshRingtones();
                    AppRepository.refreshCategories();
                    AppRepository.refreshCollections();
                    AppRepository.refreshPlaylists();
                    MainApplication.saveCollectionCache();
                    ServiceManager.getInstance().refresh();
                    AppUtils.onDelayedDataLoaded();
                }
            }
            return bool;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            final MainApplication mainApplication = appRef.get();
            if (mainApplication != null && mainApplication.getApplicationContext() != null) {
                final PreferenceStore instance = PreferenceStore.getInstance();
                if (delayPending || instance.isFullData()) {
                    if (bool) {
                        AppUtils.cache = null;
                        if (mainApplication.delayFlag) {
                            mainApplication.sendUpdateListBroadcast();
                        }
                    }
                } else {
                    // Switches to full data after 15 minutes
                    new CountDownTimer(900000, 300000) {

                        @Override // android.os.CountDownTimer
                        public void onFinish() {
                            // Turns on full data, points AppConfig at the stored server and clears
                            // the cache, like the success path above.
                            instance.put("getfulldata", true);
                            AppConfig.getInstance().updateServer(instance.getServer());
                            AppUtils.cache = null;
                            if (mainApplication.delayFlag) {
                                mainApplication.sendUpdateListBroadcast();
                            }
                        }

                        @Override // android.os.CountDownTimer
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Sends "UpdateListView" with HomeFragment's simple class name under "keyNotGetBroadCast".
     */
    private void sendUpdateListBroadcast() {
        Intent intent = new Intent("UpdateListView");
        intent.putExtra("keyNotGetBroadCast", HomeFragment.class.getSimpleName());
        sendBroadcast(intent);
    }

    static {
        // Fixed-size list used for first-match prefix lookup. "zh", "cn" and "hk" all map to TW,
        // and Java's legacy codes "in" and "iw" map to ID and IL.
        supportedLanguages = Arrays.asList("ar_SA,az_AZ,bg_BG,cs_CZ,da_DK,de_DE,el_GR,es_ES,fa_IR,fi_FI,fr_FR,hr_HR,hu_HU,in_ID,it_IT,iw_IL,ja_JP,ko_KR,lt_LT,lv_LV,mr_IN,ms_MY,nl_NL,pl_PL,pt_BR,ro_RO,ru_RU,sk_SK,sr_RS,sv_SE,th_TH,tr_TR,uk_UA,vi_VN,zh_TW,cn_TW,hk_TW".split(","));
    }
}
