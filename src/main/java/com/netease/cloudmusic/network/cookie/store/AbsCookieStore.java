/*
 * Keeps an OkHttp cookie jar whose cookies live both in an in-memory map and in a multi-process
 * SharedPreferences file, each stored as a JSON string under a name_domain_path token.
 * Construction loads the file into memory and then writes a fixed set of device cookies for the
 * subclass's domain. Reads first compare the preference file's modification time with the last one
 * seen, reload the whole map when it differs, and prune expired cookies as they meet them. Writes
 * update memory and disk together under the object lock, and a cookie saved with a past expiry
 * deletes the stored cookie with the same token.
 */
package com.netease.cloudmusic.network.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.utils.CompatibleUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.ScreenUtils;
import com.netease.cloudmusic.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public abstract class AbsCookieStore implements ICookieStore {

    private static final String TAG = "AbsCookieStore";

    private static final String COOKIE_NAME = "name";
    private static final String COOKIE_VALUE = "value";
    private static final String COOKIE_EXPIRE = "expire";
    private static final String COOKIE_DOMAIN = "domain";
    private static final String COOKIE_PATH = "path";
    private static final String COOKIE_SECURE = "secure";

    /**
     * Keyed by the name_domain_path token. A reload replaces it with a fresh map.
     */
    private ConcurrentHashMap<String, Cookie> mCookies;
    private final SharedPreferences mCookiesPref;

    /**
     * Stays null when the reflective lookup in the constructor fails, which turns off
     * reload-on-change entirely.
     */
    private File mPreferenceFile;
    /**
     * Starts at 0, so the first read after construction reloads once if the file exists with a
     * nonzero modification time.
     */
    private long mPreferenceLastModifyTime;

    /**
     * Subclass overrides of getCookieFileName, getCookieDomain, initCustomCookie and appKey are
     * called here, inside the superclass constructor and before any subclass field initializer
     * runs, so they must not rely on subclass instance state.
     */
    protected AbsCookieStore() {
        String fileName = getCookieFileName();
        mCookiesPref = CompatibleUtils.getMultiProcessSharedPreferences(fileName);
        try {
            // Context.getSharedPrefsFile is looked up by reflection to learn the backing file for
            // change detection. Any failure is only printed.
            Method preferencesGetSharedPrefsFile = Context.class.getMethod("getSharedPrefsFile", String.class);
            preferencesGetSharedPrefsFile.setAccessible(true);
            File ret = (File) preferencesGetSharedPrefsFile.invoke(ApplicationWrapper.getInstance(), fileName);
            mPreferenceFile = ret;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Loading must come first so the device cookies built next overwrite stored ones that have
        // the same token.
        initMemoryCookieAndSyncLoadFromFile();
        initDevicesCookie();
    }

    /**
     * Builds the device-description cookies for getCookieDomain and saves them in one batch. None
     * sets a path or expiry, so OkHttp gives them path / and a far-future expiry.
     */
    private synchronized void initDevicesCookie() {
        List<Cookie> devicesCookies = new ArrayList<Cookie>(13);
        String domain = getCookieDomain();
        Cookie.Builder cookieForTestbuilder = new Cookie.Builder().domain(domain).name("fortest").value(TextUtils
                .isEmpty(BuildConfig.TEST_VERSION) ? "" : BuildConfig.TEST_VERSION);
        // With no test version the fortest cookie gets an expiry in the past, so saveCookies
        // deletes any stored fortest cookie instead of storing one.
        if (StringUtils.isBlank(BuildConfig.TEST_VERSION)) {
            cookieForTestbuilder.expiresAt(new Date(System.currentTimeMillis() - 19850925).getTime());
        }
        devicesCookies.add(cookieForTestbuilder.build());
        devicesCookies.add(new Cookie.Builder().domain(domain).name("buildver").value("1573448204").build());
        devicesCookies.add(new Cookie.Builder().domain(domain).name("deviceId").value(NeteaseMusicUtils.getDeviceID()).build());
        devicesCookies.add(new Cookie.Builder().domain(domain).name("appver").value(NeteaseMusicUtils.getAppVersionName(ApplicationWrapper.getInstance())).build());
        devicesCookies.add(new Cookie.Builder().domain(domain).name("os").value("android").build());
        // OS version and device name go through validateAndEncode, which strips spaces and control
        // characters before they reach the cookie value.
        devicesCookies.add(new Cookie.Builder().domain(domain).name("osver").value(validateAndEncode(NeteaseMusicUtils.getOSVersion())).build());
        devicesCookies.add(new Cookie.Builder().domain(domain).name("mobilename").value(validateAndEncode(NeteaseMusicUtils.getMobileName())).build());
        devicesCookies.add(new Cookie.Builder().domain(domain).name("resolution").value(ScreenUtils.getScreenResolution()).build());
        devicesCookies.add(new Cookie.Builder().domain(domain).name("channel").value(NeteaseMusicConst.channel).build());
        devicesCookies.add(new Cookie.Builder().domain(domain).name("versioncode").value(String.valueOf(1)).build());
        // Subclass hooks. Custom cookies are added only when the list is non-null, and the appkey
        // cookie only when the key is non-empty.
        List<Cookie> customCookies = initCustomCookie(domain);
        if (customCookies != null) {
            devicesCookies.addAll(customCookies);
        }
        String appKey = appKey();
        if (!TextUtils.isEmpty(appKey)) {
            devicesCookies.add(new Cookie.Builder().domain(domain).name("appkey").value(appKey).build());
        }
        if (BuildConfig.DEBUG) {
            for (Cookie devicesCookie : devicesCookies) {
                log("devicesCookies:\n" + devicesCookie);
            }
        }
        saveCookies(devicesCookies);
    }

    /**
     * init custom cookie
     */
    protected List<Cookie> initCustomCookie(String domain) {
        return null;
    }

    protected String appKey() {
        return null;
    }

    protected abstract String getCookieDomain();

    public abstract String getCookieFileName();

    /**
     * A cookie expiring at exactly the current millisecond still counts as live. Only strictly
     * earlier expiries are expired.
     */
    private boolean isCookieExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * Rebuilds memory from every stored entry. Keys are re-derived from each decoded cookie rather
     * than taken from the preference key, and entries that decode to null are skipped.
     */
    private synchronized void initMemoryCookieAndSyncLoadFromFile() {
        Map<String, ?> prefsMap = mCookiesPref.getAll();

        mCookies = new ConcurrentHashMap<String, Cookie>();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            Cookie decodedCookie = decodeCookie(entry.getValue().toString());
            if (decodedCookie == null)
                continue;
            mCookies.put(getCookieToken(decodedCookie), decodedCookie);
        }
    }

    /**
     * Returns nothing. When the file's modification time differs from the last value seen, it
     * records the new time first and then reloads the whole map from preferences.
     */
    private void hasFileChangedUnexpectedly() {
        if (mPreferenceFile != null && mPreferenceLastModifyTime != mPreferenceFile.lastModified()) {
            mPreferenceLastModifyTime = this.mPreferenceFile.lastModified();
            HttpLogger.d(TAG, "hasFileChangedUnexpectedly");
            initMemoryCookieAndSyncLoadFromFile();
        }
    }

    /**
     * Returns the cookies that match url by OkHttp's domain, path and secure rules. Expired
     * cookies found along the way are deleted from memory and disk, and the ConcurrentHashMap
     * iterator tolerates that removal without throwing.
     */
    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        hasFileChangedUnexpectedly();
        //遍历cookie，找出符合规则的cookie
        ArrayList<Cookie> ret = new ArrayList<Cookie>();
        Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> pairs = it.next();
            Cookie cookie = pairs.getValue();
            if (isCookieExpired(cookie)) {
                removeCookie(cookie);
                continue;
            }
            if (cookie.matches(url)) {
                ret.add(cookie);
            }
        }
        return Collections.unmodifiableList(ret);
    }

    /**
     * All live cookies in the batch share one editor that is committed once at the end. An expired
     * cookie goes through removeCookie instead, whose own commit deletes any stored cookie with
     * the same token, so a cookie with a past expiry acts as a delete. A new cookie with an
     * existing token replaces the old one.
     */
    @Override
    public synchronized void saveCookies(List<Cookie> urlCookies) {
        // 将cookies保存到磁盘和内存
        android.content.SharedPreferences.Editor prefsWriter = mCookiesPref.edit();
        for (Cookie cookie : urlCookies) {
            if (isCookieExpired(cookie)) {
                removeCookie(cookie);
                HttpLogger.d(TAG, "remove cookie:" + cookie.toString());
                continue;
            }
            HttpLogger.d(TAG, "add cookie:" + cookie.toString());
            String cookieToken = getCookieToken(cookie);
            mCookies.put(cookieToken, cookie);
            prefsWriter.putString(cookieToken, encodeCookie(cookie));
        }
        prefsWriter.commit();
    }

    @Override
    public synchronized void saveCookie(Cookie urlCookie) {
        List<Cookie> cookie = new ArrayList<Cookie>(1);
        cookie.add(urlCookie);
        saveCookies(cookie);
    }

    /**
     * Returns false and leaves preferences untouched when the token is absent from memory, even if
     * the file still holds it.
     */
    @Override
    public synchronized boolean removeCookie(Cookie cookie) {
        String name = getCookieToken(cookie);

        if (mCookies.containsKey(name)) {
            mCookies.remove(name);

            mCookiesPref.edit().remove(name).commit();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public synchronized void removeAllCookie() {
        mCookies.clear();
        mCookiesPref.edit().clear().commit();
    }

    /**
     * Clears both memory and disk, then writes the device cookies back, so a reset keeps them.
     */
    public synchronized void clearAndInitCookie() {
        removeAllCookie();
        initDevicesCookie();
    }

    /**
     * Runs the same reload check as loadCookie and returns a copied snapshot. Expired cookies are
     * included because nothing is pruned here.
     */
    @Override
    public synchronized List<Cookie> getAllCookies() {
        hasFileChangedUnexpectedly();
        return Collections.unmodifiableList(new ArrayList<Cookie>(mCookies.values()));
    }

    /*--------------------------------支持本地持久化-----------------------------*/

    private String encodeCookie(Cookie cookie) {
        // Writes the six fields that decodeCookie reads back. hostOnly and httpOnly are not
        // stored, and decodeCookie rebuilds with domain(), so a restored cookie also matches
        // subdomains.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(COOKIE_NAME, cookie.name());
        jsonObject.put(COOKIE_VALUE, cookie.value());
        jsonObject.put(COOKIE_EXPIRE, cookie.expiresAt());
        jsonObject.put(COOKIE_DOMAIN, cookie.domain());
        jsonObject.put(COOKIE_PATH, cookie.path());
        jsonObject.put(COOKIE_SECURE, cookie.secure());
        return jsonObject.toString();
    }

    private Cookie decodeCookie(String cookieString) {
        JSONObject jsonObject = JSON.parseObject(cookieString);
        Cookie.Builder builder = new Cookie.Builder()
                .name(jsonObject.getString(COOKIE_NAME))
                .value(jsonObject.getString(COOKIE_VALUE))
                .expiresAt(jsonObject.getLong(COOKIE_EXPIRE))
                .domain(jsonObject.getString(COOKIE_DOMAIN))
                .path(jsonObject.getString(COOKIE_PATH));
        if (jsonObject.getBoolean(COOKIE_SECURE)) {
            builder.secure();
        }
        return builder.build();
    }

    /**
     * Identity key. For example, name os, domain example.com and path / give os_example.com_/. Two
     * cookies that differ only in value or expiry share a token and replace each other.
     */
    private String getCookieToken(Cookie cookie) {
        return cookie.name() + "_" + cookie.domain() + "_" + cookie.path();
    }

    /**
     * Returns unknown for null or blank input. Otherwise it drops every char with code point 32 or
     * below and UTF-8 URL-encodes the rest, so Android 10 becomes Android10 and a/b becomes a%2Fb.
     * If encoding throws, the stripped text is returned unencoded.
     */
    private static String validateAndEncode(String str) {
        if (str == null || str.trim().length() == 0) return "unknown";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); ++i) {
            if (str.codePointAt(i) < 0 || str.codePointAt(i) > 32) {
                sb.append(str.charAt(i));
            }
        }
        try {
            return URLEncoder.encode(sb.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Deletes cookies named cookieString by saving copies with path / and an expiry in the past,
     * which saveCookies turns into removals of the matching tokens. In a release build whose
     * release domain equals the listed host, it covers the app, look and look API domains as
     * configured. Otherwise it covers the test root, app, release, look and look API domains, each
     * reduced to a host by hostOf.
     */
    public void expireCookie(String cookieString) {
        AbsDomainConfig domainConfig = NetworkFacade.getInstance().getDomainConfig();
        if (!BuildConfig.DEBUG && domainConfig.getAppReleaseDomain().equalsIgnoreCase("music.163.com")) {
            Cookie cookie = new Cookie.Builder().domain(domainConfig.getAppDomain()).name(cookieString).path("/").value("").expiresAt(System.currentTimeMillis() - 19850925).build();
            Cookie cookie2 = new Cookie.Builder().domain(domainConfig.getLookDomain()).name(cookieString).path("/").value("").expiresAt(System.currentTimeMillis() - 19850925).build();
            Cookie cookie3 = new Cookie.Builder().domain(domainConfig.getLookAPIDomain()).name(cookieString).path("/").value("").expiresAt(System.currentTimeMillis() - 19850925).build();

            List<Cookie> cookies = new ArrayList<Cookie>();
            cookies.add(cookie);
            cookies.add(cookie2);
            cookies.add(cookie3);
            saveCookies(cookies);
        } else {
            List<Cookie> cookies = new ArrayList<Cookie>();
            String domain = domainConfig.getTestRootDomain();
            Cookie testCookie = new Cookie.Builder().domain(hostOf(domain)).name(cookieString).path("/").value("").expiresAt(System.currentTimeMillis() - 19850925).build();
            domain = domainConfig.getAppDomain();
            Cookie appCookie = new Cookie.Builder().domain(hostOf(domain)).name(cookieString).path("/").value("").expiresAt(System.currentTimeMillis() - 19850925).build();
            domain = domainConfig.getAppReleaseDomain();
            Cookie releaseCookie = new Cookie.Builder().domain(hostOf(domain)).name(cookieString).path("/").value("").expiresAt(System.currentTimeMillis() - 19850925).build();
            domain = domainConfig.getLookDomain();
            if (domain != null) {
                Cookie lookCookie = new Cookie.Builder().domain(hostOf(domain)).name(cookieString).path("/").value("").expiresAt(System.currentTimeMillis() - 19850925).build();
                cookies.add(lookCookie);
            }
            // The look API cookie is added only when the look domain is non-null, because domain
            // still holds the look domain at this check.
            if (domain != null) {
                domain = domainConfig.getLookAPIDomain();
                Cookie lookAPICookie = new Cookie.Builder().domain(hostOf(domain)).name(cookieString).path("/").value("").expiresAt(System.currentTimeMillis() - 19850925).build();
                cookies.add(lookAPICookie);
            }
            cookies.add(testCookie);
            cookies.add(appCookie);
            cookies.add(releaseCookie);
            saveCookies(cookies);
        }
    }

    /** A cookie's domain is a host: a debug domain may carry a port ("127.0.0.1:8080"). */
    static String hostOf(String domain) {
        // If the string does not parse as a URL host, it is returned unchanged.
        HttpUrl url = HttpUrl.parse("http://" + domain);
        return url == null ? domain : url.host();
    }

    /**
     * Matches by name alone across every domain and path, including expired cookies that
     * getAllCookies still returns.
     */
    public boolean cookieExists(String name) {
        if (name == null) throw new NullPointerException();
        boolean exists = false;
        for (Cookie cookie : getAllCookies()) {
            if (name.equals(cookie.name())) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * A MUSIC_U cookie wins as soon as it is met. A MUSIC_A value is kept but the loop goes on, so
     * a later MUSIC_U still replaces it. Returns null when neither is present.
     */
    public String getLoginCookie() {
        String currentCookie = null;
        for (Cookie cookie : getAllCookies()) {
            if ("MUSIC_U".equals(cookie.name())) {
                currentCookie = cookie.value();
                break;
            } else if ("MUSIC_A".equals(cookie.name())) {
                currentCookie = cookie.value();
            }
        }
        return currentCookie;
    }

    /**
     * Uses domain(), so the cookie matches subdomains of getCookieDomain. Long.MAX_VALUE keeps
     * isCookieExpired false for it.
     */
    public Cookie buildCookie(String name, String value) {
        return new Cookie.Builder().domain(getCookieDomain()).name(name).value(value).path("/").expiresAt(Long.MAX_VALUE).build();
    }

    private String getAllMusicUWithDomain() {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : getAllCookies()) {
            if ("MUSIC_U".equals(cookie.name())) {
                sb.append(cookie.value());
                sb.append("@");
                sb.append(cookie.domain());
                sb.append("##");
            }
        }
        return sb.toString();
    }

    /**
     * Stores a MUSIC_A cookie whose value is the current time in milliseconds, built by
     * buildCookie so it does not expire.
     */
    public void buildMockAnonimousNameCookie() {
        saveCookie(buildCookie("MUSIC_A", String.valueOf(System.currentTimeMillis())));
    }


    /**
     * OkHttp CookieJar entry points. Both delegate to the synchronized store methods, so response
     * cookies with a past expiry delete the stored ones.
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        saveCookies(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return loadCookie(url);
    }

    protected void log(String log) {
        DebugLogUtils.log(TAG, log);
    }

}
