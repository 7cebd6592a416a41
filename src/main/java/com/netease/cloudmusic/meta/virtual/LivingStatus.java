/*
 * Carries a user's live-broadcast state, room and host display data, parsed from a JSON object by
 * fromJson and queried through the play-state helpers. The nested LiveStatus and LiveType constant
 * sets are the values that livingStatus and liveType are compared against. isLiving checks only
 * the status, while isVideoPlaying and isListenPlaying also require a matching type. test builds a
 * fixed sample without any JSON.
 */
package com.netease.cloudmusic.meta.virtual;

import java.io.Serializable;

import org.json.JSONObject;

public class LivingStatus implements Serializable {

    private static final long serialVersionUID = -6726881549189569218L;

    /**
     * - 直播状态
     *   0 未开播
     *   1正在播放
     * -10 禁播
     */
    private int livingStatus;

    /**
     * 直播id
     */
    private long liveId;

    /**
     * 直播标题
     */
    private String roomTitle;

    /**
     * 用户id
     */
    private long userId;

    /**
     * 房间号
     */
    private long roomNo;

    /**
     * 直播类型
     * 1 视频直播 2是电台直播 3是多人语音直播
     */
    private int liveType;

    /**
     * 封面图片地址
     */
    private String coverUrl;

    private String avatarUrl;

    private String nickName;

    private String alg;

    private int position;

    private long startTime;

    /**
     * Filled from either the hotValue or the popularity key; fromJson decides which one wins.
     */
    private long popularity;//热度

    public LivingStatus(){}

    public int getLivingStatus() {
        return livingStatus;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public long getUserId() {
        return userId;
    }

    public long getRoomNo() {
        return roomNo;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setLivingStatus(int livingStatus) {
        this.livingStatus = livingStatus;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setRoomNo(long roomNo) {
        this.roomNo = roomNo;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAlg() {
        return alg;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Example: status 1 with type 1 gives true; status 1 with type 3 (multi-person voice) gives
     * false here and in isListenPlaying, though isLiving still returns true.
     */
    public boolean isVideoPlaying(){
        return livingStatus == LiveStatus.PLAYING && liveType == LiveType.VIDEO_PLAYLIVE;
    }

    public boolean isListenPlaying(){
        return livingStatus == LiveStatus.PLAYING && liveType == LiveType.LISTEN_PLAYLIVE;
    }

    public boolean isLiving(){
        return livingStatus == LiveStatus.PLAYING;
    }

    public long getPopularity() {
        return popularity;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }

    /**
     * Codes compared against liveType.
     */
    public interface LiveType {

        /**
         * 视频直播
         */
        int VIDEO_PLAYLIVE = 1;

        /**
         * 电台直播
         */
        int LISTEN_PLAYLIVE = 2;

        /**
         * 多人语音直播
         */
        int PARTY_PLAYLIVE = 3;
    }

    /**
     * Codes compared against livingStatus; of these, the helpers test only PLAYING.
     */
    public interface LiveStatus {

        int NOT_PLAYING = 0;

        int PLAYING = 1;

        int PLAY_BAN = -10;
    }

    /**
     * Returns null for null input. Otherwise any field whose key is absent or JSON null keeps its
     * default of 0 or null, so a partial object still parses without throwing.
     */
    public static LivingStatus fromJson(JSONObject obj){
        if (obj == null) return null;
        LivingStatus status = new LivingStatus();

        // The status may arrive under livingStatus or liveStatus; livingStatus is preferred when
        // both are non-null, and if neither is present the status stays 0, NOT_PLAYING.
        if(!obj.isNull("livingStatus")){
            status.setLivingStatus(obj.optInt("livingStatus"));
        }else if(!obj.isNull("liveStatus")){
            status.setLivingStatus(obj.optInt("liveStatus"));
        }

        if (!obj.isNull("liveId")) {
            status.setLiveId(obj.optLong("liveId"));
        }

        if (!obj.isNull("roomTitle")){
            status.setRoomTitle(obj.optString("roomTitle"));
        }

        if (!obj.isNull("userId")) {
            status.setUserId(obj.optLong("userId"));
        }

        if (!obj.isNull("roomNo")) {
            status.setRoomNo(obj.optLong("roomNo"));
        }

        if (!obj.isNull("liveType")) {
            status.setLiveType(obj.optInt("liveType"));
        }

        if (!obj.isNull("coverUrl")) {
            status.setCoverUrl(obj.optString("coverUrl"));
        }

        if (!obj.isNull("avatarUrl")) {
            status.setAvatarUrl(obj.optString("avatarUrl"));
        }

        if (!obj.isNull("nickName")) {
            status.setNickName(obj.optString("nickName"));
        }

        if (!obj.isNull("alg")) {
            status.setAlg(obj.optString("alg"));
        }

        if (!obj.isNull("position")) {
            status.setPosition(obj.optInt("position",0));
        }

        if (!obj.isNull("startTime")) {
            status.setStartTime(obj.optLong("startTime",0));
        }
        // Both keys feed popularity, and popularity is applied second, so it overrides: hotValue
        // 50 with popularity 80 yields 80, while hotValue 50 alone yields 50.
        if (!obj.isNull("hotValue")) {
            status.setPopularity(obj.optLong("hotValue",0));
        }
        if (!obj.isNull("popularity")) {
            status.setPopularity(obj.optLong("popularity",0));
        }

        return status;
    }

    /**
     * Builds a status that is playing, of radio type, with a fixed room number, so isLiving and
     * isListenPlaying return true and isVideoPlaying returns false.
     */
    public static LivingStatus test(){
        LivingStatus status = new LivingStatus();
        status.setLivingStatus(LiveStatus.PLAYING);
        status.setLiveType(LiveType.LISTEN_PLAYLIVE);
        status.setRoomNo(8160324l);
        return status;
    }

}
