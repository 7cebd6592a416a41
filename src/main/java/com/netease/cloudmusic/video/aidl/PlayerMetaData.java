/*
 * Bundles a Surface, a media data source and an int into one Parcelable so they can be sent across
 * a Binder together. Fields are written and read in the fixed order surface, data source, int, and
 * reset clears all three.
 */
package com.netease.cloudmusic.video.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

import com.netease.cloudmusic.media.player.IMediaDataSource;

public class PlayerMetaData implements Parcelable {

    private Surface surface;

    private IMediaDataSource dataSource;

    private int hashcode;

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public int getHashcode() {
        return hashcode;
    }

    public void setHashcode(int hashcode) {
        this.hashcode = hashcode;
    }

    public IMediaDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(IMediaDataSource dataSource) {
        this.dataSource = dataSource;
    }


    public PlayerMetaData() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing either order alone
     * corrupts the data.
     */
    public PlayerMetaData(Parcel in) {
        surface = in.readParcelable(getClass().getClassLoader());
        // The data source is sent by Java serialization, so the receiver gets a copy rebuilt from
        // bytes, not the sender's object.
        dataSource = (IMediaDataSource) in.readSerializable();
        hashcode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(surface, flags);
        // writeSerializable requires a Serializable value, which is why the data source type can
        // be passed here.
        dest.writeSerializable(dataSource);
        dest.writeInt(hashcode);
    }

    public static final Creator<PlayerMetaData> CREATOR = new Creator<PlayerMetaData>() {
        public PlayerMetaData createFromParcel(Parcel in) {
            return new PlayerMetaData(in);
        }

        public PlayerMetaData[] newArray(int size) {
            return new PlayerMetaData[size];
        }
    };

    /**
     * Clears the fields so the object can be reused; hashcode returns to 0, its default value.
     */
    public void reset() {
        surface = null;
        dataSource = null;
        hashcode = 0;
    }
}
