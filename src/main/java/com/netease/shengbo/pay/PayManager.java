/*
 * Runs a recharge payment on a worker thread and delivers its outcome to a PayObserver.
 * pay(sender) first fetches order info and logs a start event, while pay(info) goes straight to
 * doPay, which dispatches on the payment type to alipay, wxpay or nepay and turns a missing result
 * into a failure. Alipay answers synchronously, but wxpay only sends a request and returns
 * RESULT_WAITING, so the observer is parked in mObservers under the prepay id until onPayResult is
 * called again with that id. onPayResult broadcasts success, calls the observer, shows a toast for
 * native-originated payments and drops the parked observer.
 */
package com.netease.shengbo.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alipay.sdk.app.PayTask;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.exception.HttpRequestException;
import com.netease.cloudmusic.service.IPlayliveService;
import com.netease.cloudmusic.share.framework.IShareService;
import com.netease.cloudmusic.utils.PlayTypeUtils;
import com.netease.cloudmusic.utils.ToastHelper;
import com.netease.shengbo.R;
import com.netease.shengbo.pay.meta.PayInfo;
import com.netease.shengbo.pay.meta.PayResult;
import com.netease.shengbo.pay.meta.RechargeProduct;
import com.netease.shengbo.pay.meta.RechargeSender;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    public static final String TAG = "pay";
    public static final String WX_PAY_FINISHED_FOR_WEBVIEW = "WX_PAY_FINISHED_FOR_WEBVIEW";
    /**
     * Type codes compared with PayInfo.getType() in doPay; any other type gives
     * RESULT_INVALID_RESULT.
     */
    public static final int ALIPAY = 0;

    public static final int NEPAY = 9;
    public static final int WXPAY = 3;

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * partly built instance.
     */
    private static volatile PayManager sInstance;

    /**
     * The unlocked null check avoids taking the lock on every call; the second check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Observers waiting for a later result, keyed by prepay id; doPay adds entries and onPayResult
     * removes them, both from worker threads, hence the concurrent map.
     */
    private ConcurrentHashMap<String, PayObserver> mObservers = new ConcurrentHashMap<String, PayObserver>();

    private PayManager() {
    }


    private void showPayLoading(){}

    private void cancelPayLoading(){}

    private boolean isPayLoadingShowing(){return false;}

    private PayInfo getPayInfo(RechargeSender sender) {
        return null;
    }

    /**
     * The observer may be null; every callback below is guarded, so a null observer only loses
     * notifications.
     */
    public void pay(final RechargeSender sender, final Activity activity,
                    final PayObserver ob) {
        showPayLoading();

        NeteaseMusicThreadPool.submitTask(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the failure callback can pass whatever was fetched,
                // which is null when getPayInfo throws.
                PayInfo info = null;
                try {
                    info = getPayInfo(sender);
                    RechargeProduct product = sender.getProduct();
                    if (info != null) {
                        // Logged only when an order exists; amounts are per-unit values times
                        // sender.getNum(), e.g. a price of 6 with num 3 logs 18.
                        ServiceFacade.get(IStatistic.class).log("recharge", "target", "start", "targetid", info.getOrderId(), "price", product.getPrice() * sender.getNum(),
                                "is_customize", product.isCustom() ? "1" : "0", "giftnum", product.getGoldCoin() * sender.getNum(), "giftnum_free", product.getGiftGoldCoin() * sender.getNum(), "is_livelog", "1");
                    }
                } catch (HttpRequestException e) {
                    // A network failure is reported straight to the observer with
                    // RESULT_PAY_FAILED, bypassing onPayResult, so no observer lookup or map
                    // cleanup happens.
                    ToastHelper.showToast(R.string.pay_fail);
                    cancelPayLoading();
                    if (ob != null) {
                        PayResult result = new PayResult(PayResult.RESULT_PAY_FAILED);
                        ob.onFail(info, result, PayResult.RESULT_PAY_FAILED, null);
                    }
                    return;
                }
                // A loading indicator that is no longer showing is taken as the user having left
                // the wait, so no payment starts and the observer gets RESULT_USER_CANCELED.
                if (!isPayLoadingShowing()) {
                    if (ob != null) {
                        PayResult result = new PayResult(PayResult.RESULT_USER_CANCELED);
                        ob.onFail(info, result, PayResult.RESULT_USER_CANCELED, null);
                    }
                } else {
                    cancelPayLoading();
                    if (info != null) {
                        // worth comes from the sender so doPay can stamp it on the result and a
                        // success broadcast carries it.
                        info.setWorth(sender.getWorth());
                        doPay(info, ob, activity);
                    } else {
                        // With no order info the result goes through onPayResult; from is still 0,
                        // which equals FROM_NATIVE, so the default branch shows the pay_fail toast
                        // and calls onFail.
                        PayResult result = new PayResult(PayResult.RESULT_GET_ORDER_INFO_FAILED);
                        onPayResult(info, result, ob, true);
                    }
                }
            }
        });
    }

    /**
     * Skips order lookup, logging and the loading check; the caller must supply a complete PayInfo
     * with type, payUrl and from already set.
     */
    public void pay(final PayInfo info, final Activity activity,
                    final PayObserver ob) {

        NeteaseMusicThreadPool.submitTask(new Runnable() {
            @Override
            public void run() {
                doPay(info, ob, activity);
            }
        });
    }

    @WorkerThread
    private void doPay(PayInfo info, PayObserver ob, Activity activity) {
        PayResult result = null;
        switch (info.getType()) {
            case ALIPAY:
                result = alipay(info.getPayUrl(), activity, info.getOrderId());
                break;
            case WXPAY:
                result = wxpay(info.getPayUrl(), activity, info.getOrderId());
                break;
            case NEPAY:
                result = nepay(info.getPayUrl(), activity, info.getOrderId(), info.getOuterAccountId());
                break;
            default:
                result = new PayResult();
                result.setErrCode(PayResult.RESULT_INVALID_RESULT);
        }

        // nepay returns null when the service gives no PayResult; mapping that to
        // RESULT_PAY_FAILED keeps the lines below from dereferencing null.
        if (result == null) {
            result = new PayResult();
            result.setErrCode(PayResult.RESULT_PAY_FAILED);
        }
        // from and worth are copied so onPayResult can decide on toasts and put the amount in the
        // success broadcast.
        result.setFrom(info.getFrom());
        result.setWorth(info.getWorth());

        // Final codes are reported now; RESULT_WAITING means the answer arrives later, so the
        // observer and its origin are stored under the prepay id, and nothing is stored when ob is
        // null.
        if (result.getErrCode() != PayResult.RESULT_WAITING) {
            onPayResult(info, result, ob, true);
        } else if (ob != null) {
            ob.setFrom(info.getFrom());
            mObservers.put(result.getPrepayId(), ob);
        }
    }

    @WorkerThread
    public void onPayResult(PayInfo info, PayResult result, PayObserver ob, boolean needCheckFrom) {
        // Later results may arrive with a null info, in which case the result keeps its own order
        // id.
        if (info != null && result != null) {
            result.setOrderId(info.getOrderId());
        }
        DebugLogUtils.log(TAG, "onPayResult: " + result.getErrCode() + " prepayId: " + result.getPrepayId());

        if (ob == null && result.getPrepayId() != null) {
            ob = mObservers.get(result.getPrepayId());
            if (ob != null && needCheckFrom) {
                result.setFrom(ob.getFrom());
            }
        }
        switch (result.getErrCode()) {
            case PayResult.RESULT_PAY_SUCCESS:
                //广播充值成功
                Intent broadcast = new Intent("recharge_success_action");
                broadcast.putExtra("recharge_success_worth", result.getWorth());
                ApplicationWrapper.getInstance().sendBroadcast(broadcast);

                if (ob != null) {
                    ob.onSuccess(info, result, result.getErrCode());
                }
                // Toasts appear only for FROM_NATIVE; for FROM_WEB the observer alone is told.
                if (result.getFrom() == PayInfo.FROM_NATIVE) {
                    ToastHelper.showToast(R.string.pay_success);
                }
                break;

            case PayResult.RESULT_WX_NOT_INSTALLED:
                if (ob != null) {
                    ob.onFail(info, result, result.getErrCode(), null);
                }
                if (result.getFrom() == PayInfo.FROM_NATIVE) {
                    ToastHelper.showToast(R.string.wxAppNotInstalled);
                }
                break;

            case PayResult.RESULT_WX_VERSION_OLD:
                if (ob != null) {
                    ob.onFail(info, result, result.getErrCode(), null);
                }
                if (result.getFrom() == PayInfo.FROM_NATIVE) {
                    ToastHelper.showToast(R.string.wxVersionOld);
                }
                break;

            default:
                if (ob != null) {
                    ob.onFail(info, result, result.getErrCode(), null);
                }
                if (result.getFrom() == PayInfo.FROM_NATIVE) {
                    ToastHelper.showToast(R.string.pay_fail);
                }
                break;
        }
        // Removed after dispatch, so a parked observer is used at most once and a repeat result
        // with the same prepay id and no ob reaches nobody.
        if (result.getPrepayId() != null) {
            mObservers.remove(result.getPrepayId());
        }

    }

    /**
     * Delegates to the "playlive" service; anything it returns that is not a PayResult, null
     * included, becomes null here.
     */
    private PayResult nepay(String payUrl, Activity activity, long orderId, String outerAccountId) {
        IPlayliveService service = ServiceFacade.get("playlive", IPlayliveService.class);
        Object object = service.nepay(payUrl, activity, orderId, outerAccountId);
        if(object == null || !(object instanceof PayResult)) {
            return null;
        }
        PayResult result = (PayResult)object;
        return result;
    }

    /**
     * payUrl must be a JSON object holding the WeChat request fields; the method returns as soon
     * as the request is sent, without the final outcome.
     */
    private PayResult wxpay(String payUrl, Activity activity, long orderId) {
        JSONObject object = null;
        PayResult result = new PayResult();
        result.setOrderId(orderId);
        try {
            object = new JSONObject(payUrl);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Text that does not parse as JSON is reported as RESULT_GET_ORDER_INFO_FAILED before the
        // SDK is touched.
        if (object == null) {
            result.setErrCode(PayResult.RESULT_GET_ORDER_INFO_FAILED);
            return result;
        }

        // The same app id choice is used for registerApp and for request.appId, so registration
        // and request match.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(ApplicationWrapper.getInstance(), null);
        String appId = ServiceFacade.get(IShareService.class).getConfig("WEIXIN_APP_ID_RELEASE_KEY");
        wxapi.registerApp(PlayTypeUtils.isFromPlay()?PayConstant.WX_APPID:appId);

        if (!wxapi.isWXAppInstalled()) {
            result.setErrCode(PayResult.RESULT_WX_NOT_INSTALLED);
            return result;
        }

        // An installed WeChat whose reported API level is below this threshold gives
        // RESULT_WX_VERSION_OLD.
        if (wxapi.getWXAppSupportAPI() < 570425345) {
            result.setErrCode(PayResult.RESULT_WX_VERSION_OLD);
            return result;
        }

        PayReq request = new PayReq();
        try {
            request.appId = PlayTypeUtils.isFromPlay()?PayConstant.WX_APPID:appId;
            // All fields are read before sendReq, so any missing key throws JSONException and ends
            // in RESULT_PAY_FAILED with nothing sent.
            request.partnerId = object.getString("partnerid");
            request.prepayId = object.getString("prepayid");
            request.packageValue = object.getString("package");
            request.nonceStr = object.getString("noncestr");
            request.timeStamp = object.getString("timestamp");
            request.sign = object.getString("sign");
            // The order id travels with the request as a decimal string.
            request.extData = String.valueOf(orderId);
            wxapi.sendReq(request);
            // The prepay id is the key doPay uses to park the observer and onPayResult uses to
            // find it again.
            result.setPrepayId(request.prepayId);
            result.setErrCode(PayResult.RESULT_WAITING);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result.setErrCode(PayResult.RESULT_PAY_FAILED);
            return result;
        }
    }

    /**
     * PayTask.pay blocks and returns text of semicolon-separated key={value} pairs, which is
     * parsed here into a PayResult code.
     */
    private PayResult alipay(final String payUrl, final Activity activity, final long orderId) {
        PayResult result = new PayResult();
        PayTask alipay = new PayTask(activity);
        // 调用支付接口
        String alipayResult = alipay.pay(payUrl, true);
        if(alipayResult == null) {
            result.setErrCode(PayResult.RESULT_INVALID_RESULT);
        }else {
            // Each pair's text between the first "{" and last "}" is taken, and only the
            // resultStatus pair is kept; e.g. "resultStatus={6001};memo={}" gives "6001", then 1,
            // then RESULT_USER_CANCELED.
            String[] pairs = alipayResult.split(";");
            String status = null;
            for (final String pair : pairs) {
                // 从代表结果的字符串中取出代表值的部分，例如从resultStatus={9000}取出9000
                String value = pair.substring(pair.indexOf("{")+1, pair.lastIndexOf("}"));
                if(pair.startsWith("resultStatus")) {
                    status = value;
                }
            }
            // No resultStatus pair, or an empty value, gives RESULT_INVALID_RESULT.
            if(TextUtils.isEmpty(status)) {
                result.setErrCode(PayResult.RESULT_INVALID_RESULT);
            }else {
                // 0:网络错误 1:取消 2:失败 3:处理中 4:成功 -1:未知
                int statusInt = -1;
                // Two-step mapping: status text to the intermediate code described above, then to
                // a PayResult code; unlisted statuses stay -1 and end as RESULT_INVALID_RESULT.
                switch (status) {
                    case "4000":
                        statusInt = 2;
                        break;

                    case "6001":
                        statusInt = 1;
                        break;

                    case "8000":
                        statusInt = 3;
                        break;

                    case "6002":
                        statusInt = 0;
                        break;

                    case "9000":
                        statusInt = 4;
                        break;

                    default:
                        break;
                }
                switch (statusInt) {
                    case 2:
                        result.setErrCode(PayResult.RESULT_PAY_FAILED);
                        break;

                    case 1:
                        result.setErrCode(PayResult.RESULT_USER_CANCELED);
                        break;

                    case 3:
                        result.setErrCode(PayResult.RESULT_PAYMENT_PROCESSING);
                        break;

                    case 0:
                        result.setErrCode(PayResult.RESULT_NETWORK_ERROR);
                        break;

                    case 4:
                        result.setErrCode(PayResult.RESULT_PAY_SUCCESS);
                        break;

                    default:
                        result.setErrCode(PayResult.RESULT_INVALID_RESULT);
                        break;
                }
            }

        }
        return result;
    }
}
