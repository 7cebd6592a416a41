/*
 * Receives WeChat SDK callbacks for login and sharing and turns each handled response into a
 * broadcast limited to this app's package. onCreate reads the app id from the share service config
 * and builds the WeChat API with it. It then hands the launching intent to an anonymous handler
 * and finishes. Requests are ignored. A login response broadcasts the auth code, but only on
 * success. A share response broadcasts a mapped result code together with the original transaction
 * string, so receivers can match it to the share they started.
 */
package com.netease.shengbo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cloudmusic.common.NeteasePlayConst;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.share.framework.IShareService;
import com.netease.oauth.WXAuthHandleActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXEntryActivity extends WXAuthHandleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String wxAppId = ServiceFacade.get(IShareService.class).getConfig("WEIXIN_APP_ID_RELEASE_KEY");


        // The third argument enables the SDK's signature check for this app id.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                int type = baseResp.getType();
                // Only a successful login sends a broadcast. A cancelled or failed login sends
                // nothing, so receivers cannot tell it apart from no response at all.
                if (type == ConstantsAPI.COMMAND_SENDAUTH) { // SendAuth.Resp
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    if (resp.errCode == BaseResp.ErrCode.ERR_OK) { //success
                        Intent intent = new Intent(NeteasePlayConst.ACTION_PLATFORM_LOGIN_RESULT);
                        intent.putExtra("EXTRA_STRING_TARGET_PLATFORM", "WeChat");
                        intent.putExtra("EXTRA_INT_SHARE_RESULT", 0);
                        intent.putExtra("EXTRA_STRING_EXTRA_AUTH_CODE", resp.code);
                        // setPackage limits delivery to receivers inside this app. The share
                        // broadcast below does the same.
                        intent.setPackage(getPackageName());
                        WXEntryActivity.this.sendBroadcast(intent);
                    }
                } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {// SendMessageToWX.Resp
                    // The transaction is read as at least four "#sep#"-joined fields whose first
                    // two are integers. For example, "3#sep#42#sep#a#sep#b" parses to 3 and 42. A
                    // string with fewer fields sends no broadcast.
                    String transactionArray[] = baseResp.transaction.split("#sep#");
                    if (transactionArray.length >= 4) {
                        Integer desType;
                        Integer desId;
                        int shareResult;
                        // A non-numeric first field rethrows its NumberFormatException, and a
                        // non-numeric second field throws at the next parse. Either way the
                        // broadcast is never reached.
                        try {
                            desType = Integer.parseInt(transactionArray[0]);
                        } catch (NumberFormatException e) {
                            HashMap<String, String> reportParams = new HashMap<>();
                            reportParams.put("transaction", baseResp.transaction);
                            throw e;
                        }
                        desId = Integer.parseInt(transactionArray[1]);
                        // Share results map as follows: OK gives 0, user cancel gives 2, and any
                        // other code gives 1. The login success broadcast also uses 0 under the
                        // same extra key.
                        switch (baseResp.errCode) {
                            case BaseResp.ErrCode.ERR_OK:
                                shareResult = 0;
                                break;
                            case BaseResp.ErrCode.ERR_USER_CANCEL:
                                shareResult = 2;
                                break;
                            default:
                                shareResult = 1;
                        }
                        Intent intent = new Intent(NeteasePlayConst.ACTION_SHARE_RESULT_SHARE_TRANSFER);
                        intent.putExtra("EXTRA_INT_SHARE_RESULT", shareResult);
                        intent.putExtra("EXTRA_STRING_SHARE_TRANSACTION", baseResp.transaction);
                        intent.setPackage(getPackageName());
                        WXEntryActivity.this.sendBroadcast(intent);
                    }
                }
            }
        });
        // Runs after handleIntent returns, so the activity closes whether or not a response was
        // handled.
        finish();
    }
}
