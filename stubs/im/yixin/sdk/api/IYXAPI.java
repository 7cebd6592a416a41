/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk.api), which no registry serves. Plain stand-in:
 * there is no Yixin app to hand a request to; sendRequest keeps the last one and reports whether
 * Yixin is installed.
 */
package im.yixin.sdk.api;

public interface IYXAPI {
    boolean registerApp();

    boolean sendRequest(SendMessageToYX.Req req);
}
