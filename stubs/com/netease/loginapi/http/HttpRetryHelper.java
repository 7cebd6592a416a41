/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http;

import com.netease.urs.android.http.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Retries a failed request on the next of the given hosts, and keeps a log of the attempts.
 */
public class HttpRetryHelper {
    private final String host;
    private final String[] backups;
    private int next;
    private boolean retried;
    private final List<String> log = new ArrayList<>();

    public HttpRetryHelper(String host, String[] backups) {
        this.host = host;
        this.backups = backups;
    }

    /** Whether a retry was made (so a success after it was a retry's success). */
    public boolean getRetryResult() {
        return retried;
    }

    public boolean canRetry(HttpRequest req, Exception e) {
        if (!(e instanceof IOException) || backups == null || next >= backups.length) {
            return false;
        }
        try {
            java.net.URL url = req.getURL();
            String target = backups[next++];
            log.add(url.getHost() + "->" + target + ":" + e.getMessage());
            req.setURL(new java.net.URL(url.getProtocol(), target, url.getPort(), url.getFile()));
            req.addHeader("host", host);
            retried = true;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public String toString() {
        return log.isEmpty() ? "" : log.toString();
    }
}
