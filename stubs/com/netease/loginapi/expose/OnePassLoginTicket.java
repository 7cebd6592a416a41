/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.expose;

public class OnePassLoginTicket {
    private final String ticket;
    private final String mobile;

    public OnePassLoginTicket(String ticket, String mobile) {
        this.ticket = ticket;
        this.mobile = mobile;
    }

    public String getTicket() {
        return ticket;
    }

    public String getMobile() {
        return mobile;
    }
}
