package com.netease.cloudmusic.nim;

/**
 * The IM login pair that middle/im/token/get returns: the IM account id and its token.
 */
public class MiddleToken {
    private String accId;
    private String token;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "MiddleToken{accId=" + accId + ", token=" + token + "}";
    }
}
