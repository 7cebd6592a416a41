// Stand-in for the WMRouter fork's UriRequest (library not served): a URI to route, its context,
// Intent extras for the target and named fields read by handlers.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.components.UriSourceTools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UriRequest implements Parcelable {

    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FIELD_START_ACTIVITY_FLAGS = "com.sankuai.waimai.router.activity.flags";
    public static final String FIELD_REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";

    private Context mContext;
    private Uri mUri;
    private final HashMap<String, Object> mFields = new HashMap<>();
    private OnCompleteListener mOnCompleteListener;

    public UriRequest(Context context, Uri uri) {
        mContext = context;
        mUri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest(Context context, String uri) {
        this(context, uri == null ? Uri.EMPTY : Uri.parse(uri));
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @NonNull
    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest from(int from) {
        UriSourceTools.setSource(this, from);
        return this;
    }

    public UriRequest onComplete(OnCompleteListener listener) {
        mOnCompleteListener = listener;
        return this;
    }

    public OnCompleteListener getOnCompleteListener() {
        return mOnCompleteListener;
    }

    public void start() {
        Router.startUri(this);
    }

    // ---- fields read by handlers

    public UriRequest putField(@NonNull String key, Object value) {
        if (value != null) {
            mFields.put(key, value);
        }
        return this;
    }

    public boolean hasField(@NonNull String key) {
        return mFields.containsKey(key);
    }

    @Nullable
    public <T> T getField(@NonNull Class<T> clazz, @NonNull String key) {
        Object value = mFields.get(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    @Nullable
    public String getStringField(@NonNull String key) {
        return getField(String.class, key);
    }

    // ---- what the started Activity gets

    @NonNull
    public Bundle getExtras() {
        Bundle extras = getField(Bundle.class, FIELD_INTENT_EXTRA);
        if (extras == null) {
            extras = new Bundle();
            mFields.put(FIELD_INTENT_EXTRA, extras);
        }
        return extras;
    }

    public UriRequest putExtra(String name, String value) {
        getExtras().putString(name, value);
        return this;
    }

    public UriRequest putExtra(String name, boolean value) {
        getExtras().putBoolean(name, value);
        return this;
    }

    public UriRequest putExtra(String name, int value) {
        getExtras().putInt(name, value);
        return this;
    }

    public UriRequest putExtra(String name, long value) {
        getExtras().putLong(name, value);
        return this;
    }

    public UriRequest putExtra(String name, Parcelable value) {
        getExtras().putParcelable(name, value);
        return this;
    }

    /** Also takes nullable boxed values (Kotlin Boolean?, Long?); a null value reads back as the default. */
    public UriRequest putExtra(String name, Serializable value) {
        getExtras().putSerializable(name, value);
        return this;
    }

    public UriRequest putExtras(Bundle extras) {
        if (extras != null) {
            getExtras().putAll(extras);
        }
        return this;
    }

    public UriRequest setIntentFlags(int flags) {
        return putField(FIELD_START_ACTIVITY_FLAGS, flags);
    }

    public UriRequest activityRequestCode(int requestCode) {
        return putField(FIELD_REQUEST_CODE, requestCode);
    }

    public String toFullString() {
        StringBuilder sb = new StringBuilder(mUri.toString()).append(" {");
        for (Map.Entry<String, Object> e : mFields.entrySet()) {
            sb.append(' ').append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.append(" }").toString();
    }

    @Override
    public String toString() {
        return mUri.toString();
    }

    // ---- Parcelable: the URI and the fields travel; the context does not (the receiver sets it)

    protected UriRequest(Parcel in) {
        mUri = Uri.parse(in.readString());
        Bundle fields = in.readBundle(getClass().getClassLoader());
        if (fields != null) {
            for (String key : fields.keySet()) {
                putField(key, fields.get(key));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUri.toString());
        Bundle fields = new Bundle();
        for (Map.Entry<String, Object> e : mFields.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Parcelable) {
                fields.putParcelable(e.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                fields.putSerializable(e.getKey(), (Serializable) value);
            }
        }
        dest.writeBundle(fields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UriRequest> CREATOR = new Creator<UriRequest>() {
        @Override
        public UriRequest createFromParcel(Parcel in) {
            return new UriRequest(in);
        }

        @Override
        public UriRequest[] newArray(int size) {
            return new UriRequest[size];
        }
    };
}
