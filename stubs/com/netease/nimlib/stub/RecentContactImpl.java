// Part of the stand-in for the NetEase IM (NIM) SDK: one recent contact of an account's mailbox.
package com.netease.nimlib.stub;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactImpl implements RecentContact {
    final String contactId;
    long time;
    String content;
    int unreadCount;

    RecentContactImpl(String contactId) {
        this.contactId = contactId;
    }

    RecentContactImpl snapshot() {
        RecentContactImpl c = new RecentContactImpl(contactId);
        c.time = time;
        c.content = content;
        c.unreadCount = unreadCount;
        return c;
    }

    @Override public String getContactId() { return contactId; }
    @Override public long getTime() { return time; }
    @Override public String getContent() { return content; }
    @Override public int getUnreadCount() { return unreadCount; }

    @Override
    public String toString() {
        return "RecentContact{" + contactId + " unread=" + unreadCount + " " + content + "}";
    }
}
