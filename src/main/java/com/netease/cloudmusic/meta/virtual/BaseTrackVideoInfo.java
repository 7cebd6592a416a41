/*
 * Holds the size, play state, owner and video identifier of a video attached to a track. It builds
 * that object from a JSON object whose key names depend on whether the data came from a banner.
 */
package com.netease.cloudmusic.meta.virtual;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseTrackVideoInfo implements Serializable{

    private static final long serialVersionUID = 2356568035334840912L;

    private long trackId;        //对应评论id

    private int width;           // 视频宽度

    private int height;          //视频高度

    private int eventType;       //视频可播放状态

    private long userId;         //用户ID

    private String videoUUId;   //视频唯一ID videoId

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getVideoUUId() {
        return videoUUId;
    }

    public void setVideoUUId(String videoId) {
      this.videoUUId = videoId;
    }

    /**
     * Banner JSON names the track id eventId and the user userId, while other JSON uses id and
     * eventUserId; the remaining keys are shared by both shapes.
     */
    public static BaseTrackVideoInfo innerGetTrackVideoInfo(JSONObject jsonObject, boolean frombanner) throws JSONException{
        BaseTrackVideoInfo trackVideo = new BaseTrackVideoInfo();
        // Null input yields a blank instance with ids and sizes at 0 and videoUUId null, never a
        // null result.
        if (jsonObject == null) return trackVideo;
        if(frombanner){
            trackVideo.setTrackId(jsonObject.optLong("eventId"));
            trackVideo.setUserId(jsonObject.optLong("userId"));
        }else {
            trackVideo.setTrackId(jsonObject.optLong("id"));
            trackVideo.setUserId(jsonObject.optLong("eventUserId"));
        }

        // A missing or non-numeric width, height or eventType leaves 0, since optInt falls back to
        // 0.
        trackVideo.setWidth(jsonObject.optInt("width"));
        trackVideo.setHeight(jsonObject.optInt("height"));
        trackVideo.setEventType(jsonObject.optInt("eventType"));
        // videoId wins when both keys are present and non-null; if neither is, videoUUId stays
        // null.
        if(!jsonObject.isNull("videoId")){
            trackVideo.setVideoUUId(jsonObject.getString("videoId")); //video类型时
        }else if(!jsonObject.isNull("encId")){
            trackVideo.setVideoUUId(jsonObject.getString("encId")); //banner类型时
        }
        return trackVideo;
    }
}
