/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.expose.vo;

/**
 * A signed-in URS account: its token and session name (ssn).
 */
public class URSAccount {
    private final String token;
    private final String ssn;
    private int isMobileJustRegisterNow;

    public URSAccount(String token, String ssn) {
        this.token = token;
        this.ssn = ssn;
    }

    public String getToken() {
        return token;
    }

    public String getSsn() {
        return ssn;
    }

    /** 1 when this login created the account. */
    public int getIsMobileJustRegisterNow() {
        return isMobileJustRegisterNow;
    }

    public void setIsMobileJustRegisterNow(int value) {
        isMobileJustRegisterNow = value;
    }
}
