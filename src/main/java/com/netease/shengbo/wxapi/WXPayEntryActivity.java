/*
 * Receives WeChat pay responses and converts each one into a PayResult. The result is reported
 * twice: as a package-limited broadcast for web views, and to PayManager on a pool thread. The
 * activity is its own WeChat event handler. It dispatches the launching intent in onCreate and
 * calls finish inside onResp. Requests are ignored.
 */
package com.netease.shengbo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.shengbo.pay.PayManager;
import com.netease.shengbo.pay.meta.PayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Bundle extra = new Bundle();
            // The error code and prepay id are read back from the bundle the SDK writes, using the
            // SDK's bundle keys, rather than by casting to a pay response class.
            resp.toBundle(extra);
            int errCode = extra.getInt("_wxapi_baseresp_errcode");
            String prepayID = extra.getString("_wxapi_payresp_prepayid");
            final PayResult PlayResult = new PayResult();
            PlayResult.setPrepayId(prepayID);
            // WeChat codes map to PayResult codes as follows: 0 (success) gives 1, -2 (user
            // cancel) gives -6, and any other code gives -7.
            if (errCode == 0) {
                PlayResult.setErrCode(1);
            } else if (errCode == -2) {
                PlayResult.setErrCode(-6);
            } else {
                PlayResult.setErrCode(-7);
            }
            Intent mIntent = new Intent("WX_PAY_FINISHED_FOR_WEBVIEW");
            mIntent.putExtra("PlayResult", PlayResult);
            mIntent.setPackage(getPackageName());
            sendBroadcast(mIntent);
            // PayManager is notified on a pool thread after the broadcast has been sent. The
            // PayResult is final so the Runnable can capture it.
            NeteaseMusicThreadPool.submitTask(new Runnable() {
                @Override
                public void run() {
                    PayManager.getInstance().onPayResult(null, PlayResult,null,true);
                }
            });

        }
        // Called for every response type, including responses that are not pay responses.
        finish();
    }

}
