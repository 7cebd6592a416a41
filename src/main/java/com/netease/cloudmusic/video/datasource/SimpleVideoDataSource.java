/*
 * Holds a video's description, either a remote url with id, size and type or a local path, and
 * converts it into a file or HTTP data source for actual reading. getSpecificKey and hashCode
 * derive identity from its fields. Its own read and close methods do no I/O, so reading goes
 * through the data sources it builds.
 */
package com.netease.cloudmusic.video.datasource;

import com.netease.cloudmusic.media.player.IMediaDataSource;
import com.netease.cloudmusic.utils.StringUtils;

public class SimpleVideoDataSource implements IMediaDataSource, IDataSource {
    private long mVideoSize;//视频大小
    private String mUrl;//视频url
    private boolean mIsLocal;//是否是本地视频
    private String mVideoType;//视频类型
    private int mVideoBitrate;//视频码率
    private String mVideoId;//视频id

    /**
     * Remote form: all descriptive fields are set and mIsLocal is false.
     */
    public SimpleVideoDataSource(String videoId, String url, long size, String type, int br) {
        this.mUrl = url;
        this.mVideoSize = size;
        this.mVideoType = type;
        this.mVideoBitrate = br;
        this.mVideoId = videoId;
        this.mIsLocal = false;
    }

    /**
     * Local form: only the path and bitrate are set, so size stays 0 and id and type stay null.
     */
    public SimpleVideoDataSource(String path, int br) {
        this.mUrl = path;
        this.mVideoBitrate = br;
        this.mIsLocal = true;
    }

    /**
     * Passes the remote fields through to HttpVideoDataSource; for a local instance, id and type
     * would be null and size 0.
     */
    public HttpVideoDataSource newInstanceHttp() {
        return HttpVideoDataSource.newInstance(
                this.mVideoId,
                this.mUrl,
                this.mVideoSize,
                this.mVideoType,
                this.mVideoBitrate);
    }

    /**
     * Treats mUrl as a file path, matching the local constructor.
     */
    public FileVideoDataSource newInstanceFile() {
        return FileVideoDataSource.newInstance(mUrl, mVideoBitrate);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        return 0;
    }

    @Override
    public long getSize() {
        return this.mVideoSize;
    }

    @Override
    public void close() {

    }

    @Override
    public String getPath() {
        return this.mUrl;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public IDataSource clone() {
        return null;
    }

    @Override
    public int getBitrate() {
        return this.mVideoBitrate;
    }

    /**
     * Prefers the video id when StringUtils reports it as not blank, otherwise falls back to the
     * url, so a local instance keys by its path.
     */
    @Override
    public String getSpecificKey() {
        if (StringUtils.isNotBlank(this.mVideoId)) {
            return this.mVideoId;
        }
        return this.mUrl;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public int getVideoBitrate() {
        return this.mVideoBitrate;
    }

    public void setVideoBitrate(int br) {
        this.mVideoBitrate = br;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getVideoType() {
        return this.mVideoType;
    }

    public void setVideoType(String type) {
        this.mVideoType = type;
    }

    public boolean isLocal(){
        return this.mIsLocal;
    }

    /**
     * Built by string concatenation, so null fields take part as the text null: id v1, url u and a
     * null type hash the string v1unull.
     */
    @Override
    public int hashCode() {
        return (this.mVideoId+this.mUrl+this.mVideoType).hashCode();
    }
}
