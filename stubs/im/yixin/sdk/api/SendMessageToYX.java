/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk.api), which no registry serves. Plain stand-in:
 * there is no Yixin app to hand a request to; sendRequest keeps the last one and reports whether
 * Yixin is installed.
 */
package im.yixin.sdk.api;

public class SendMessageToYX {
    static Req lastRequest;

    public static Req getLastRequest() {
        return lastRequest;
    }

    public static class Req {
        public YXMessage message;
        public String transaction;
        /** 0 session, 1 timeline. */
        public int scene;
    }
}
