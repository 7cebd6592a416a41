/*
 * ShareContent that also builds a platform-specific object of type T through parseContent; the
 * copy constructor starts it from existing content.
 */
package com.netease.cloudmusic.share.framework;

/**
 * 分享适配器，子类需要实现方法{@link #parseContent()}来生成各个平台对应的ShareContent
 * @param <T> 需要返回的对象
 */
public abstract class ShareContentAdapter<T> extends ShareContent{
    public ShareContentAdapter() {
    }

    public ShareContentAdapter(ShareContent content) {
        super(content);
    }

    public abstract T parseContent();
}
