// Stand-in for the OPPO/ColorOS MCS push SDK's alias/tag result (SDK not served).
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private String content;

    public String getContent() {
        return content;
    }
}
