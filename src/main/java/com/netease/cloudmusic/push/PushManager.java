/*
 * Singleton that picks one vendor push client in init and then drives registration and
 * device-token bookkeeping. The client is chosen from device checks plus a remote "pushconfig"
 * switch string. The token arrives through setDeviceToken and the user through setUserAccount, in
 * either order; whichever comes second sends the server "add" request. unRegisterPush unregisters
 * the client and sends a "delete" with the cookie captured when the token was set. init must run
 * first, because the other methods use mPushClient or mListener.
 */
package com.netease.cloudmusic.push;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.push.client.HuaweiPushClient;
import com.netease.cloudmusic.push.client.OppoPushClient;
import com.netease.cloudmusic.push.client.PushClient;
import com.netease.cloudmusic.push.client.VivoPushClient;
import com.netease.cloudmusic.push.client.XiaomiPushClient;
import com.netease.cloudmusic.utils.CompatibleUtils;
import com.netease.cloudmusic.utils.MemoryStorageUtils;
import com.netease.cloudmusic.utils.StringUtils;

public class PushManager implements IPushService {
	private static final String TAG = "PushManager";

	/**
	 * Assigned only in init. Until then, calls such as registerPush throw NullPointerException.
	 */
	private PushClient mPushClient;

	/**
	 * Starts true, so unRegisterPush does nothing until registerPush has run.
	 */
	private boolean isUnRegistered = true;

	/**
	 * Login cookie captured in setDeviceToken and sent with the later delete request.
	 */
	private String originalCookie;
	private String mDeviceToken;

	/**
	 * 因为devicetoken和userId登录状态异步的关系，就有可能存在userId先回调上来，devicetoken后回调上来
	 * 这样userId先回调上来的时候，假设此时就devicetoken没有获取到，不至于丢失崩溃，通过此标志记录下，
	 * 当下次devicetoken回调上来的时候，判断此标志是否为true， 为true就上报服务端此devicetoken和对应的userId信息。
	 */
	private boolean mDelayToRegistDeviceToken;

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static PushManager mPushManager;

	private PushActionListener mListener;

	public static synchronized PushManager getInstance(){
		if(mPushManager == null){
			mPushManager = new PushManager();
		}
		return mPushManager;
	}

	private PushManager(){}

	/**
	 * 初始化一些配置
	 * @param app
	 */
	public void init(Application app, PushActionListener listener){
		mListener = listener;
		// Each comma-separated position is compared to a fixed value below: positions 0 and 1 must
		// be 1, and position 2 must be 2. The default "1,1,2" therefore allows vivo, oppo and
		// huawei, while "0,1,2" would skip vivo.
		String pushconfigArr = PushUtils.getCustomSettingConfig("1,1,2", PushUtils.PUSH_SWITCH_CONFIG);
		String[] config = null;
		Log.i(TAG, "read pushconfig:" + pushconfigArr);
		if(!StringUtils.isEmpty(pushconfigArr)){
			config = pushconfigArr.split(",");
		}

		// Checked in order vivo, oppo, huawei, with xiaomi as the fallback, and the first match
		// wins. Because && short-circuits, HMSAgent.init runs only when the earlier huawei
		// conditions pass.
		if (CompatibleUtils.isViVo() && com.vivo.push.PushClient.getInstance(app).isSupport()&& parsePushConfig(config, 0) == 1) {
			mPushClient = new VivoPushClient(app);
		} else if (com.coloros.mcssdk.PushManager.isSupportPush(app) && parsePushConfig(config, 1) == 1) {
			mPushClient = new OppoPushClient(app);
		} else if (CompatibleUtils.isHuaWeiMobile() && CompatibleUtils.isEMUI5_1AndUp() && parsePushConfig(config, 2) == 2 && HMSAgent.init(app)) {
			mPushClient = new HuaweiPushClient(app);
		} else {
			mPushClient = new XiaomiPushClient(app);
		}
		Log.i(TAG, "use pushclient:" + mPushClient);
		// Records the chosen client type and whether init ran on the main thread.
		ServiceFacade.get(IStatistic.class).log(PushUtils.ACTION_SYSDEBUG, "target", "pushAnalyze", "isMainThread", (Looper.getMainLooper()==Looper.myLooper()),"type",getDeviceTokenType());
	}

	/**
	 * Returns the entry at index, or 0 for a null array, an out-of-range index or a non-numeric
	 * entry. split does not trim, so in "1, 1,2" index 1 is " 1", parseInt throws, and the result
	 * is 0.
	 */
	private int parsePushConfig(String[] configArr, int index){
		try {
			int length = (configArr != null) ? configArr.length : 0;
			if (index >= 0 && index < length) {
				return Integer.parseInt(configArr[index]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public boolean isSupportHuaweiBadge() {
		// Requires both the huawei client and EMUI 8 or later.
		return (mPushClient instanceof HuaweiPushClient) && CompatibleUtils.isEMUI8AndUp();
	}

	@Override
	public void clearBadgeForEMUI8AndUp() {
		if (isSupportHuaweiBadge()) {
			// mListener is set in init, so this throws NullPointerException before init.
			mListener.clearBadge();
		}
	}

	public String getDeviceToken() {
		return mDeviceToken;
	}

	/**
	 * Also publishes the token and type to memory storage and snapshots the current login cookie
	 * for a later delete.
	 */
	public void setDeviceToken(String deviceToken) {
		this.mDeviceToken = deviceToken;

		MemoryStorageUtils.setPushManagerToken(mDeviceToken, getDeviceTokenType());
		originalCookie = PushUtils.getCookie();

		Log.d(TAG, "setDeviceToken->" + "mDelayToRegistDeviceToken = " + mDelayToRegistDeviceToken + ", token = " + deviceToken);
		//因为devicetoken和userId登录状态异步的关系，就有可能存在userId先回调上来，devicetoken后回调上来
		//这样userId先回调上来的时候，假设此时就devicetoken没有获取到，不至于丢失崩溃，通过此标志记录下，
		//当下次devicetoken回调上来的时候，判断此标志是否为true， 为true就上报服务端此devicetoken和对应的userId信息。
		if (mDelayToRegistDeviceToken) {
			mDelayToRegistDeviceToken = false;
			registDeviceToken();
		}
	}

	@Override
	public String getDeviceTokenType() {
		// Maps the client class to the type string sent to the server. Before init mPushClient is
		// null, no instanceof matches, and the result is "xiaomi".
		if (mPushClient instanceof VivoPushClient) {
			return "vivo";
		} else if (mPushClient instanceof OppoPushClient) {
			return "oppo";
		} else if (mPushClient instanceof HuaweiPushClient) {
			return "huawei";
		}
		return "xiaomi";
	}


	/**
	 * 注册推送
	 */
	@Override
	public void registerPush() {
		IntentFilter intentFilter = new IntentFilter("com.netease.cloudmusic.action.PUSH_PAUSE_ACTION");
		intentFilter.addAction("com.netease.cloudmusic.action.PUSH_RESUME_ACTION");
		mPushClient.registerPush();
		PushUtils.log3(PushUtils.ACTION_SYSDEBUG, "target", "registerPushRequest","type",getDeviceTokenType());
		// Marks the client as registered so that unRegisterPush acts.
		isUnRegistered = false;
	}

	/**
	 * 取消接收PUSH消息
	 */
	@Override
	public void unRegisterPush() {
		// Makes repeated unregister calls no-ops.
		if (isUnRegistered) return;
		mPushClient.unRegisterPush();
		PushUtils.log3(PushUtils.ACTION_SYSDEBUG, "target", "unRegisterPushRequest", "token", mDeviceToken,"type",getDeviceTokenType());
		unSetDeviceToken();
		isUnRegistered = true;
	}

	@Override
	public void setUserAccount(long userId) {
		mPushClient.setUserAccount(userId);

		Log.d(TAG,"setUserAccount->" + "userId = " + userId + ", " + "token = " + mDeviceToken);
		//因为devicetoken和userId登录状态异步的关系，就有可能存在userId先回调上来，devicetoken后回调上来
		//这样userId先回调上来的时候，假设此时就devicetoken没有获取到，不至于丢失崩溃，通过此标志记录下，
		//当下次devicetoken回调上来的时候，判断此标志是否为true， 为true就上报服务端此devicetoken和对应的userId信息。
		if (StringUtils.isBlank(mDeviceToken)) {
			mDelayToRegistDeviceToken = true;
		}else{
			registDeviceToken();
		}
	}


	private void registDeviceToken() {

		PushUtils.log3(PushUtils.ACTION_SYSDEBUG, "target", "registDeviceToken", "token", mDeviceToken,"type",getDeviceTokenType());
		// mDeviceToken is read when the task runs, not when it is queued. A new token, or
		// unSetDeviceToken clearing the field in between, changes what is sent.
		NeteaseMusicAsyncTask.submitTask(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, ">>>registDeviceToken start " + "mDeviceToken = " + mDeviceToken);
				// The cookie argument is null for an add; only the delete sends one.
				PushUtils.registPushToken(true, mDeviceToken,getDeviceTokenType(),null);
				Log.d(TAG, ">>>registDeviceToken end");
			}
		});
	}

	public void unSetDeviceToken() {

		PushUtils.log3(PushUtils.ACTION_SYSDEBUG, "target", "unSetDeviceToken", "token", mDeviceToken,"type",getDeviceTokenType());
		// Nothing to delete without a token, although the log above still records the attempt.
		if (StringUtils.isBlank(mDeviceToken)) return;
		// The task sends these copies, because the fields are cleared below.
		final String token = mDeviceToken;
		final String cookie = originalCookie;
		// Cleared before the task is queued, so the token and cookie are dropped even if the
		// delete request throws, and a token set before the task runs is kept.
		mDeviceToken = null;
		originalCookie = null;
		NeteaseMusicAsyncTask.submitTask(new Runnable() {
			@Override
			public void run() {
				try {
					Log.d(TAG, ">>>unSetDeviceToken start " + "mDeviceToken = " + token);
					PushUtils.registPushToken(false, token,getDeviceTokenType(),cookie);
				} finally {
					Log.d(TAG, ">>>unSetDeviceToken end");
				}
			}
		});
	}

	/**
	 * This and the next two methods pass the payload straight to the listener set in init.
	 */
	public void onReceivePassThroughMessage(String extra) {
		mListener.onReceivePassThroughMessage(extra);
	}

	public void onNotificationMessageClicked(String extra) {
		mListener.onNotificationMessageClicked(extra);
	}

	public void onNotificationMessageArrived(String extra) {
		mListener.onNotificationMessageArrived(extra);
	}
}
