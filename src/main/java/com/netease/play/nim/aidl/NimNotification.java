/*
 * Parcelable wrapper that carries a single CustomNotification across a binder call by Java
 * serialization. writeToParcel and the Parcel constructor each handle exactly one serializable
 * value, so the wrapped notification may be null on either side.
 */
package com.netease.play.nim.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class NimNotification implements Parcelable {

    private CustomNotification notification;

    public NimNotification() {
    }

    protected NimNotification(Parcel in) {
        // The cast assumes the sender wrote a CustomNotification with writeSerializable; any other
        // object fails here with ClassCastException.
        notification = (CustomNotification) in.readSerializable();
    }

    public static final Creator<NimNotification> CREATOR = new Creator<NimNotification>() {
        @Override
        public NimNotification createFromParcel(Parcel in) {
            return new NimNotification(in);
        }

        @Override
        public NimNotification[] newArray(int size) {
            return new NimNotification[size];
        }
    };

    public CustomNotification getNotification() {
        return notification;
    }

    public void setNotification(CustomNotification notification) {
        this.notification = notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(notification);
    }
}
