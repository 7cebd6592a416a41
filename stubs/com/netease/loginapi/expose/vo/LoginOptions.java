/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.expose.vo;

public class LoginOptions {

    public enum AccountType {
        UNKNOWN(0), MOBILE(1), EMAIL(2);

        public final int code;

        AccountType(int code) {
            this.code = code;
        }

        public static AccountType from(int code) {
            for (AccountType t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    private AccountType accountType = AccountType.UNKNOWN;

    public LoginOptions() {
    }

    public LoginOptions(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public AccountType getAccountType() {
        return accountType;
    }
}
