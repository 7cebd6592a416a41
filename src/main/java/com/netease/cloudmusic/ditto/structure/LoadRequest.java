/*
 * Describes one image load: a resource type fixed at creation by load(int), plus a source,
 * checksum, listener and options. These are set through chained calls that each return the same
 * request. Less common options go into an AdditionalParam created on first use, and the getters
 * return 0, false or null while it is absent. The cancel and completed flags are guarded by the
 * request's monitor so other threads can read them, and cancel also notifies an optional
 * canceller.
 */
package com.netease.cloudmusic.ditto.structure;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.DraweeView;
import com.netease.cloudmusic.utils.ImageUrlUtils;

import java.lang.ref.WeakReference;

public class LoadRequest {
    /**
     * A DittoConst.ResourceType value, which DispatcherMaster uses to pick a dispatcher.
     */
    private final int imageType;
    @Nullable
    private String local;
    @Nullable
    private String url;
    @Nullable
    private String md5;
    private boolean checkMd5;
    @Nullable
    private AdditionalParam additionalParam;
    @Nullable
    private IImageListener imageListener;
    /**
     * Optional; notified from cancel().
     */
    private ICanceller canceller;
    /**
     * The cancel and completed flags only go from false to true; nothing in this class resets
     * them.
     */
    @GuardedBy("this")
    private boolean cancel;
    @GuardedBy("this")
    private boolean completed;

    private LoadRequest(int imageType) {
        this.imageType = imageType;
    }

    public int getImageType() {
        return imageType;
    }

    public int getResId() {
        return additionalParam != null ? additionalParam.getResId() : 0;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getMd5() {
        return md5;
    }

    @Nullable
    public String getLocal() {
        return local;
    }

    @Nullable
    public IImageListener getImageListener() {
        return imageListener;
    }

    public boolean isCheckMd5() {
        return checkMd5;
    }

    public boolean isFromAssets() {
        return additionalParam != null && additionalParam.isFromAssets();
    }

    public boolean isPreLoad() {
        return additionalParam != null && additionalParam.isPreLoad();
    }

    public boolean isNeedUnzip() {
        return additionalParam != null && additionalParam.isNeedUnzip();
    }

    public boolean isDelete() {
        return additionalParam != null && additionalParam.isDelete();
    }

    public long getTimeout() {
        return additionalParam != null ? additionalParam.getTimeout() : 0L;
    }

    public int getHeight() {
        return additionalParam != null ? additionalParam.getHeight() : 0;
    }

    public int getWidth() {
        return additionalParam != null ? additionalParam.getWidth() : 0;
    }

    public DraweeView getDraweeView() {
        // Null when no params exist, when no view was set, or when the view has been collected.
        WeakReference<DraweeView> ref = additionalParam != null ? additionalParam.getDraweeViewRef() : null;
        return ref != null ? ref.get() : null;
    }

    @Nullable
    public AdditionalParam getAdditionalParam() {
        return additionalParam;
    }

    /**
     * Each option setter creates the AdditionalParam lazily, so a request that never sets an
     * option carries no params object.
     */
    public LoadRequest resId(int resId) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        additionalParam.setResId(resId);
        return this;
    }

    /**
     * Shares the url field with url(String), so whichever of docId or url is called last wins.
     */
    public LoadRequest docId(long docId) {
        url = ImageUrlUtils.createImageUrl(docId);
        return this;
    }

    public LoadRequest url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Setting an md5 turns checking on. A later checkMd5(false) turns it back off, so the order of
     * calls decides the result.
     */
    public LoadRequest md5(String md5) {
        this.md5 = md5;
        this.checkMd5 = true;
        return this;
    }

    public LoadRequest local(String local) {
        this.local = local;
        return this;
    }

    public LoadRequest listener(IImageListener listener) {
        this.imageListener = listener;
        return this;
    }

    public LoadRequest checkMd5(boolean check) {
        this.checkMd5 = check;
        return this;
    }

    public LoadRequest fromAssets(boolean fromAssets) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        additionalParam.setFromAssets(fromAssets);
        return this;
    }

    public LoadRequest preLoad(boolean preLoad) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        additionalParam.setPreLoad(preLoad);
        return this;
    }

    public LoadRequest needUnzip(boolean need) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        additionalParam.setNeedUnzip(need);
        return this;
    }

    public LoadRequest delete(boolean delete) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        additionalParam.setDelete(delete);
        return this;
    }

    public LoadRequest canceller(ICanceller canceller) {
        this.canceller = canceller;
        return this;
    }

    public LoadRequest timeout(long timeout) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        additionalParam.setTimeout(timeout);
        return this;
    }

    public LoadRequest height(int height) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        additionalParam.setHeight(height);
        return this;
    }

    public LoadRequest width(int width) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        additionalParam.setWidth(width);
        return this;
    }

    public LoadRequest draweeView(DraweeView view) {
        if (additionalParam == null) {
            additionalParam = new AdditionalParam();
        }
        // Only a weak reference is kept, so the request does not keep the view alive.
        additionalParam.setDraweeViewRef(new WeakReference<>(view));
        return this;
    }

    public synchronized boolean isCanceled() {
        return cancel;
    }

    /**
     * The flag is set under the lock first, so the canceller already sees isCanceled() as true.
     * The canceller runs outside the lock, so its callback does not hold this monitor. Calling
     * cancel twice calls the canceller twice.
     */
    public void cancel() {
        synchronized (this) {
            cancel = true;
        }
        if (canceller != null) {
            canceller.onCancel(this);
        }
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    /**
     * Marks the request done; nothing in this class checks this flag against cancel.
     */
    public synchronized void completed() {
        completed = true;
    }

    /**
     * The only way to create a request, since the constructor is private; for example,
     * LoadRequest.load(DittoConst.ResourceType.SVGA).url(u).listener(l).
     */
    public static LoadRequest load(int imageType) {
        return new LoadRequest(imageType);
    }
}
