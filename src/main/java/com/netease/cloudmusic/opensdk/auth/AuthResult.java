/*
 * Immutable holder pairing a result code from Result with the authorization code string; only code
 * in this package can create one.
 */
package com.netease.cloudmusic.opensdk.auth;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.opensdk.common.Result;

public class AuthResult extends Result {

    private String code;

    AuthResult(int resultCode, @Nullable String code) {
        super(resultCode);
        this.code = code;
    }

    @Nullable
    public String getCode() {
        return code;
    }
}
