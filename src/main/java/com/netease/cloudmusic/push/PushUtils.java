/*
 * Static helpers that reach other app modules through ServiceFacade lookups: config, statistics
 * logging, login cookie and user id. They also hold the server call that adds or deletes a device
 * token and a manifest meta-data reader. Each helper fetches its service at call time, so the
 * service must already be registered in ServiceFacade.
 */
package com.netease.cloudmusic.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.netease.cloudmusic.appground.AppGroundListener;
import com.netease.cloudmusic.appground.IAppGroundManager;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.core.icustomconfig.ICustomConfig;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.network.exception.CMNetworkIOException;
import com.netease.cloudmusic.utils.CompatibleUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils {

	public static final String PUSH_XIAOMI_APPID = "com.xiaomi.push.app_id";
	public static final String PUSH_XIAOMI_APPTOKEN = "com.xiaomi.push.app_token";
	public static final String PUSH_OPPO_APPKEY = "com.oppo.push.app_key";
	public static final String PUSH_OPPO_APPSECRET = "com.oppo.push.app_secret";
	public static final String PUSH_SWITCH_CONFIG = "pushconfig";


	public static final String ACTION_SYSDEBUG = "sysdebug";

	/**
	 * PushManager calls this with "1,1,2" as defaule and PUSH_SWITCH_CONFIG as the tag.
	 */
	public static String getCustomSettingConfig(String defaule, String... tags) {
		return ServiceFacade.get(ICustomConfig.class).getCustomSettingConfig(defaule, tags);
	}

	/**
	 * Callers pass alternating keys and values, such as "target", "registerPushRequest", "type",
	 * "vivo".
	 */
	public static void log3(String action, final Object... args) {
		ServiceFacade.get(IStatistic.class).log(action, args);
	}

	public static String getCookie() {
		return ServiceFacade.get(INetworkService.class).getLoginCookie();
	}

	public static long getUserId() {
		return ServiceFacade.get(ISession.class).getUserId();
	}

	/**
	 * Posts device, oc (cookie), type and op ("add" or "delete") to "user/register/device". The
	 * reply's code and message are only logged, and network or JSON failures are printed and
	 * swallowed, so callers never learn the outcome.
	 */
	public static void registPushToken(boolean isRegist, String deviceToken,String type,String oc){

		try {
			Map<String, String> param = new HashMap<>();
			param.put("device", deviceToken);
			param.put("oc", oc);
			param.put("type", type);
			param.put("op", (isRegist ? "add" : "delete"));
			String result = ServiceFacade.get(INetworkService.class).api("user/register/device",param);
			// A non-JSON reply throws JSONException, which is caught below. A missing "code" reads
			// as 0 and a missing "message" as an empty string.
			JSONObject resultJson = new JSONObject(result);
			int code = resultJson.optInt("code");
			String msg = resultJson.optString("message");
			PushUtils.log3(PushUtils.ACTION_SYSDEBUG, "target", "registerServerResult", "token", deviceToken, "op", (isRegist ? "add" : "delete"), "code", code, "msg", msg,"type",type);
		} catch (CMNetworkIOException | JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取Manifest中的meta-data信息
	 * @param ctx
	 * @param metaKey
	 */
	public static String getAppMetaDataString(Context ctx, String metaKey,String defaultValue) {
		try {
			ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key gives the string "null" through String.valueOf. defaultValue is
			// returned only when the package lookup fails.
			Object value = applicationInfo.metaData.get(metaKey);
			return String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	/**
	 * 判断是否支持OPPO推送
	 */
	public static boolean isSupportOPPOPush(Context context) {
		// Needs both an OPPO device and SDK support. PushManager.init checks only the SDK call.
		return CompatibleUtils.isOPPO() && com.coloros.mcssdk.PushManager.isSupportPush(context);
	}

	/**
	 * Forwards the listener to the registered IAppGroundManager.
	 */
	public static void addAppGroundListener(AppGroundListener listener) {
		ServiceFacade.get(IAppGroundManager.class).addAppGroundListener(listener);
	}

}
