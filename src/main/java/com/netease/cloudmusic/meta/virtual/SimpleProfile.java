/*
 * Holds the lightweight public profile of a user, meaning ids, names, avatar, follow and account
 * state, expert labels and live status, and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair that must stay in step field by
 * field, and CREATOR rebuilds instances through that constructor. clone copies the same twelve
 * values from another profile into this one.
 */
package com.netease.cloudmusic.meta.virtual;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cloudmusic.meta.metainterface.ILiveProfile;

import java.util.List;

public class SimpleProfile implements ILiveProfile, Parcelable {

    private static final long serialVersionUID = -8957233971139884622L;
    private long userId;
    private long artistId;
    private int userType;
    /**
     * nickname and alias start as empty strings instead of null, but a setter, clone or parcel
     * read can still set them to null.
     */
    private String nickname = "";
    private String alias = "";
    private String userName;
    private int accountStatus;
    private String avatarUrl;
    private boolean isFollowing;
    private int authStatus;
    /**
     * Stored as a CharSequence, but parcelling flattens it to a String, so any styling is gone
     * after a round trip.
     */
    private CharSequence artistName;
    private int followeds;
    private List<String> expertInfo;//专家头衔与标签
    private List<String> expertTags;//专家和标签字段
    /**
     * Protected, so subclasses reach it directly. It is not part of the parcel or of clone, and
     * keeps its own value in both.
     */
    protected LivingStatus livingStatus;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public CharSequence getArtistName() {
        return artistName;
    }

    public void setArtistName(CharSequence artistName) {
        this.artistName = artistName;
    }

    public int getFolloweds() {
        return followeds;
    }

    public void setFolloweds(int followeds) {
        this.followeds = followeds;
    }

    public List<String> getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(List<String> expertInfo) {
        this.expertInfo = expertInfo;
    }

    /**
     * True only when expertInfo holds at least one entry; expertTags plays no part.
     */
    public boolean isExpert(){
        return expertInfo != null && expertInfo.size()>0;
    }

    public List<String> getExpertTags() {
        return expertTags;
    }

    public void setExpertTags(List<String> expertTags) {
        this.expertTags = expertTags;
    }

    @Override
    public LivingStatus getLivingStatus() {
        return livingStatus;
    }

    @Override
    public void setLivingStatus(LivingStatus livingStatus) {
        this.livingStatus = livingStatus;
    }

    public SimpleProfile() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding or reordering a field in
     * one method without the other shifts every later read.
     */
    protected SimpleProfile(Parcel in) {
        userId = in.readLong();
        artistId = in.readLong();
        userType = in.readInt();
        nickname = in.readString();
        alias = in.readString();
        avatarUrl = in.readString();
        userName = in.readString();
        accountStatus = in.readInt();
        // isFollowing travels as one byte, 1 for true and 0 for false.
        isFollowing = in.readByte() != 0;
        authStatus = in.readInt();
        // A profile parcelled with a null artistName comes back with an empty string, not null,
        // because writeToParcel writes an empty string in that case.
        artistName = in.readString();
        followeds = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeLong(artistId);
        dest.writeInt(userType);
        dest.writeString(nickname);
        dest.writeString(alias);
        dest.writeString(avatarUrl);
        dest.writeString(userName);
        dest.writeInt(accountStatus);
        dest.writeByte((byte) (isFollowing ? 1 : 0));
        dest.writeInt(authStatus);
        dest.writeString(artistName != null ? artistName.toString() : "");
        dest.writeInt(followeds);
    }

    public static final Parcelable.Creator<SimpleProfile> CREATOR = new Parcelable.Creator<SimpleProfile>() {
        @Override
        public SimpleProfile createFromParcel(Parcel in) {
            return new SimpleProfile(in);
        }

        @Override
        public SimpleProfile[] newArray(int size) {
            return new SimpleProfile[size];
        }
    };

    /**
     * 浅表拷贝
     */
    public void clone(SimpleProfile simpleProfile) {
        // simpleProfile must be non-null, or the first getter call throws NullPointerException.
        // artistName is shared by reference, and expertInfo, expertTags and livingStatus are not
        // copied, so this object keeps its own values for them.
        this.userId = simpleProfile.getUserId();
        this.artistId = simpleProfile.getArtistId();
        this.userType = simpleProfile.getUserType();
        this.nickname = simpleProfile.getNickname();
        this.alias = simpleProfile.getAlias();
        this.avatarUrl = simpleProfile.getAvatarUrl();
        this.userName = simpleProfile.getUserName();
        this.accountStatus = simpleProfile.getAccountStatus();
        this.isFollowing = simpleProfile.isFollowing();
        this.authStatus = simpleProfile.getAuthStatus();
        this.artistName = simpleProfile.getArtistName();
        this.followeds = simpleProfile.getFolloweds();
    }

}
