/*
 * Parcelable message passed between processes: an integer type code says what happened, and the
 * payload is spread over a message list, a recent-contact list, a success flag, an id string, a
 * loose key-value map and an app type. writeToParcel and the Parcel constructor must list fields
 * in the same order. Each list or map write is guarded so an unparcelable element degrades to a
 * null field instead of aborting the whole transfer. Several accessors read only the first message
 * or contact.
 */
package com.netease.play.nim.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NimTransObj implements Parcelable {
    /**
     * Sent as plain ints, so sender and receiver must agree on each number.
     */
    public static final int TYPE_LOGINRESULT = 0;
    public static final int TYPE_SENDRESULT = 1;
    public static final int TYPE_ENTERRUSULT = 2;
    public static final int TYPE_CHATROOM_RECEIVED = 3;
    public static final int TYPE_IM_RECEIVED = 4;
    public static final int TYPE_USER_CHANGE = 5;
    public static final int TYPE_ROOMID_CHANGE = 6;
    public static final int TYPE_QUIT_LOGIN = 7;
    public static final int TYPE_QUERY_CONTACTS = 8;
    public static final int TYPE_QUERY_MSG = 9;
    public static final int TYPE_SEND_PRIVATE_MSG = 10;
    public static final int TYPE_SEND_MSG_RECEIPT = 11;

    /**
     * Defaults to Party (2) unless set; it is written last in the parcel.
     */
    private int appType = AppType.Party;

    public interface AppType {
        int Look = 1;
        int Party = 2;
    }

    private int type;
    private ArrayList<IMMessage> messages;
    private ArrayList<RecentContact> contacts;
    private boolean result;
    private String id;

    public NimTransObj() {
    }

    /**
     * Field order mirrors writeToParcel exactly: type, messages, contacts, result byte, id,
     * params, appType; any reorder misreads every later field.
     */
    protected NimTransObj(Parcel in) {
        type = in.readInt();
        messages = in.readArrayList(getClass().getClassLoader());
        contacts = in.readArrayList(getClass().getClassLoader());
        result = in.readByte() != 0;
        id = in.readString();
        params = in.readHashMap(getClass().getClassLoader());
        appType = in.readInt();
    }

    public static final Creator<NimTransObj> CREATOR = new Creator<NimTransObj>() {
        @Override
        public NimTransObj createFromParcel(Parcel in) {
            return new NimTransObj(in);
        }

        @Override
        public NimTransObj[] newArray(int size) {
            return new NimTransObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a fresh object from the parcel and leaves this one untouched.
     */
    public NimTransObj readFromParcel(Parcel in) {
        return new NimTransObj(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // Remembers where the list starts so a failed write can be rolled back.
        int messagesPos = dest.dataPosition();
        try {
            dest.writeList(messages);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Truncates the partly written list and rewinds, then writes null in its place so the
            // reader's readArrayList still lines up with the later fields.
            dest.setDataSize(messagesPos);
            dest.setDataPosition(messagesPos);
            dest.writeList(null);
        }
        int contactsPos = dest.dataPosition();
        try {
            dest.writeList(contacts);
        } catch (RuntimeException e) {
            e.printStackTrace();
            dest.setDataSize(contactsPos);
            dest.setDataPosition(contactsPos);
            dest.writeList(null);
        }
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeString(id);
        // Same rollback guard as the lists, here for values writeMap cannot handle.
        int paramsPos = dest.dataPosition();
        try {
            dest.writeMap(params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            dest.setDataSize(paramsPos);
            dest.setDataPosition(paramsPos);
            dest.writeMap(null);
        }
        dest.writeInt(appType);
    }

    public ChatRoomMessage getChatRoomSendingMessage() {
        if (messages != null && messages.size() > 0) {
            IMMessage m = messages.get(0);
            if (m instanceof ChatRoomMessage) {
                return (ChatRoomMessage) m;
            }
        }
        return null;
    }

    /**
     * The instanceof test passes for any non-null element, so this returns the first message when
     * it is present and non-null, else null.
     */
    public IMMessage getPrivateSendingMessage() {
        if (messages != null && messages.size() > 0) {
            IMMessage m = messages.get(0);
            if (m instanceof IMMessage) {
                return m;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<IMMessage> getMessages() {
        return messages;
    }

    public IMMessage getQueryMessage() {
        if (this.messages != null && messages.size() > 0) {
            return messages.get(0);
        }
        return null;
    }

    public RecentContact getQueryContact() {
        if (this.contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    /**
     * Filters all messages down to chat room ones; returns an empty list, never null, when there
     * are none.
     */
    public ArrayList<ChatRoomMessage> getChatroomMessages() {
        ArrayList<ChatRoomMessage> crMsgs = new ArrayList<>();
        if (messages != null && messages.size() > 0) {
            for (IMMessage im : messages) {
                if (im instanceof ChatRoomMessage) {
                    crMsgs.add((ChatRoomMessage) im);
                }
            }
        }
        return crMsgs;
    }

    public ChatRoomMessage getChatroomMsg() {
        if (messages != null && messages.size() > 0) {
            IMMessage im = messages.get(0);
            if (im instanceof ChatRoomMessage) {
                return (ChatRoomMessage) im;
            }
        }
        return null;
    }

    public void setMessages(ArrayList<IMMessage> messages) {
        this.messages = messages;
    }

    public ArrayList<RecentContact> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<RecentContact> contacts) {
        this.contacts = contacts;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private Map<String, Object> params;

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Creates the map lazily; a null value is dropped, so it neither stores nor overwrites the
     * key. Returns this for chaining.
     */
    public NimTransObj put(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Merges into any existing params rather than replacing them; incoming keys win on collision,
     * and a null argument throws NullPointerException from putAll.
     */
    public NimTransObj setParams(HashMap<String, Object> newParams) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.putAll(newParams);
        return this;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
