/*
 * Stores login cookies in a preference file keyed by the decimal user id, so logs written under an
 * earlier account can still be uploaded with that account's cookie. saveCurrentCookie captures the
 * current session's cookie, and getCookieByUserId reads it back. If the main file holds none, it
 * falls back to an optional legacy file. removeCookieByUserId drops an entry.
 */
package com.netease.cloudmusic.core.statistic.encrypt;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.utils.PreferenceUtils;

public final class StatisticCookieManager {
    private static final String TAG = "StatisticCookieManager";
    private static final String DEFAULT_COOKIE_FILENAME = "upload_user_cookie";

    private final String mCookieFilename;
    private final String mLegacyCookieFilename;

    public StatisticCookieManager(final String cookieFilename,
                                  final String legacyCookieFilename) {
        // A null or empty name falls back to the default file.
        mCookieFilename = TextUtils.isEmpty(cookieFilename) ? DEFAULT_COOKIE_FILENAME : cookieFilename;
        mLegacyCookieFilename = legacyCookieFilename;
    }

    public static String getLoginCookie() {
        long userId = ServiceFacade.get(ISession.class).getUserId();
        // A user id of zero or less returns "" without reading the cookie store; a null cookie
        // also maps to "".
        if (userId <= 0) {
            return "";
        }
        String cookie = NetworkFacade.getInstance().getCookieStore().getLoginCookie();
        return cookie == null ? "" : cookie;
    }

    public void saveCurrentCookie() {
        final String cookie = getLoginCookie();
        // Nothing is written for an empty cookie, so any older entry for the user stays.
        if (TextUtils.isEmpty(cookie)) {
            return;
        }

        final long userId = ServiceFacade.get(ISession.class).getUserId();

        DebugLogUtils.log(TAG, "save cookie, userId = " + userId);

        // apply writes asynchronously; the in-memory preference is updated at once.
        getCookiePreference().edit().putString(String.valueOf(userId), cookie).apply();
    }

    public void removeCookieByUserId(final long userId) {
        DebugLogUtils.log(TAG, "remove userId = " + userId);
        getCookiePreference().edit().remove(String.valueOf(userId)).apply();
    }

    public String getCookieByUserId(final long userId) {
        String cookie = getCookiePreference().getString(String.valueOf(userId), "");
        // The legacy file is read only when the main file yields empty; the result is "" when
        // neither has the user.
        if(TextUtils.isEmpty(cookie)) {
            if(getLegacyCookiePreference() != null) {
                cookie = getLegacyCookiePreference().getString(String.valueOf(userId), "");
            }
        }
        return cookie;
    }

    private SharedPreferences getCookiePreference() {
        return PreferenceUtils.getPreference(mCookieFilename);
    }

    private SharedPreferences getLegacyCookiePreference() {
        // Null means no legacy file, which getCookieByUserId checks before reading.
        if (TextUtils.isEmpty(mLegacyCookieFilename)) {
            return null;
        }
        return PreferenceUtils.getPreference(mLegacyCookieFilename);
    }

}
