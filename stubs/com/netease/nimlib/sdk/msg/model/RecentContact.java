// Stand-in for the NetEase IM (NIM) SDK: one entry of the recent-contact list (one per P2P session).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface RecentContact extends Serializable {
    String getContactId();

    long getTime();

    String getContent();

    int getUnreadCount();
}
