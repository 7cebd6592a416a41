/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.expose;

/**
 * A URS token for a third-party account, with the provider's own token object.
 */
public class OauthToken {
    private final String token;
    private final String username;
    private final Object oauthTokenObject;

    public OauthToken(String token, String username, Object oauthTokenObject) {
        this.token = token;
        this.username = username;
        this.oauthTokenObject = oauthTokenObject;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public Object getOauthTokenObject() {
        return oauthTokenObject;
    }
}
