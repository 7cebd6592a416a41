/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk.api), which no registry serves. Plain stand-in:
 * there is no Yixin app to hand a request to; sendRequest keeps the last one and reports whether
 * Yixin is installed.
 */
package im.yixin.sdk.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class YXAPIFactory {
    public static final String YIXIN_PACKAGE = "im.yixin";

    public static IYXAPI createYXAPI(final Context context, String appId) {
        return new IYXAPI() {
            private boolean registered;

            private boolean installed() {
                try {
                    context.getPackageManager().getPackageInfo(YIXIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp() {
                registered = installed();
                return registered;
            }

            @Override
            public boolean sendRequest(SendMessageToYX.Req req) {
                SendMessageToYX.lastRequest = req;
                return registered && installed();
            }
        };
    }
}
