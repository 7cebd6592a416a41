/*
 * A transparent TextureView that hosts an AlphaVideoPlayer and lays itself out inside its parent
 * to fit the video. Each new surface texture is wrapped in a Surface. It is handed to the player
 * only when the layout params already match the computed fit; otherwise viewSizeNotChanged applies
 * new params and the handover is retried on a later callback. onVideoInfo marks the video prepared
 * and triggers that sizing with the real dimensions. mBlocking silences listener callbacks after
 * stop, reset or destroy until the next start.
 */
package com.netease.shengbo.gift.queue.dynamic.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.netease.cloudmusic.utils.DimensionUtils;

public class AlphaVideoTextureView extends TextureView {
    /**
     * The orientation last seen, compared in onConfigurationChanged to detect a flip.
     */
    private boolean mWasLand;

    private Surface mSurface;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * Set by stop, reset and destroy and cleared by start, so events from a stopped video do not
     * reach the listener.
     */
    private boolean mBlocking = false;
    private boolean mPrepared = false;

    private OnVideoListener mListener;

    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
            // The previous Surface is released before a new one wraps the texture.
            releaseTextureIfNeeded(mSurface);
            mSurface = new Surface(st);

            mSurfaceWidth = w;
            mSurfaceHeight = h;

            // When the layout params had to change, the handover waits; if the view's size
            // changes, onSurfaceTextureSizeChanged retries it with the new size.
            if (viewSizeNotChanged()) {
                mPlayer.setSurface(mSurface, w, h);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            releaseTextureIfNeeded(mSurface);
            mSurface = new Surface(st);

            mSurfaceWidth = w;
            mSurfaceHeight = h;

            if (viewSizeNotChanged()) {
                mPlayer.setSurface(mSurface, w, h);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
            releaseTextureIfNeeded(mSurface);
            mSurface = null;

            // Returning true lets TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture st) {
            // no-op
        }

        private void releaseTextureIfNeeded(Surface surface) {
            if (surface != null) {
                try {
                    surface.release();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private AlphaVideoPlayer.OnVideoEvent mOnVideoEvent = new AlphaVideoPlayer.OnVideoEvent() {
        @Override
        public void onError(int err) {
            // Player errors are reported to the listener as a finished video.
            if (!mBlocking && mListener != null) {
                mListener.onVideoFinished();
            }
        }

        @Override
        public void onVideoInfo(long time, int w, int h) {

            mPrepared = true;

            // Now that the player knows the video size, this sizes the view and, if it already
            // fits and a surface exists, hands the surface over, which starts playback.
            if (viewSizeNotChanged()) {
                if (mSurface != null) {
                    mPlayer.setSurface(mSurface, mSurfaceWidth, mSurfaceHeight);
                }
            }
        }

        @Override
        public void onStart() {
            if (!mBlocking && mListener != null) {
                mListener.onVideoStart();
                // Reveals the view that start(path) hid, once frames are playing.
                setAlpha(1.0f);
            }
        }

        @Override
        public void onStop() {
            if (!mBlocking && mListener != null) {
                mListener.onVideoFinished();
            }
        }
    };

    private final AlphaVideoPlayer mPlayer;

    public AlphaVideoTextureView(Context context) {
        this(context, null);
    }

    public AlphaVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPlayer = new AlphaVideoPlayer();
        mPlayer.setEventListener(mOnVideoEvent);

        setSurfaceTextureListener(mSurfaceTextureListener);

        mWasLand = DimensionUtils.isLandScape(getContext());

        // Non-opaque so transparent areas of the video show what is behind the view.
        setOpaque(false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean wasLand = mWasLand;
        mWasLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // After a flip, waits for the parent's measured width to change, or for a third pre-draw
        // pass (tryTime 0 and 1 wait, 2 acts). It then resizes if prepared; returning false skips
        // that frame when the params changed.
        if (wasLand != mWasLand) {
            final View view = (View)getParent();
            final int originWidth = view.getMeasuredWidth();

            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                private int tryTime = 0;

                @Override
                public boolean onPreDraw() {
                    int nowWidth = view.getMeasuredWidth();
                    if (nowWidth != originWidth || tryTime > 1) {
                        if (view.getViewTreeObserver().isAlive()) {
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        if (mPrepared) {
                            return viewSizeNotChanged();
                        } else {
                            return true;
                        }
                    }
                    tryTime++;
                    return true;
                }
            });
        }
    }

    /**
     * Returns true only when the current layout params already equal the computed fit. Otherwise
     * it applies the new params and returns false.
     */
    private boolean viewSizeNotChanged() {
        View parent = (View)getParent();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)getLayoutParams();
        //视频一半宽度为展示内容
        int videoWidth = mPlayer.getWidth() / 2;
        int videoHeight = mPlayer.getHeight();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();

        float ratio;
        int width, height;
        int topMargin, leftMargin;

        // Landscape fits the height and centers horizontally. For example, a parent of 1920x1080
        // with a 1440x1280 video (720 wide shown) gives ratio 0.84375, width 607 and left margin
        // 656.
        if (DimensionUtils.isLandScape(getContext())) {
            height = parentHeight;
            ratio = (float)height / (float) videoHeight;
            width = (int)(ratio * (float) videoWidth);
            topMargin = 0;
            leftMargin = (parentWidth - width) / 2;
        } else {
            // Portrait scales to cover the parent. For example, a parent of 1080x2000 with
            // 720x1280 shown has 1440000 > 1382400, so ratio 1.5625, size 1125x2000 and left
            // margin -22, cropping the overflow.
            if (videoWidth * parentHeight > parentWidth * videoHeight) {
                ratio = (float) parentHeight / (float) videoHeight;
            } else {
                ratio = (float) parentWidth / (float) videoWidth;
            }

            height = (int) (ratio * (float) videoHeight);
            width = (int) (ratio * (float) videoWidth);
            topMargin = (parentHeight - height) / 2;
            leftMargin = (parentWidth - width) / 2;
        }

        if (lp.width != width || lp.height != height
                || lp.topMargin != topMargin || lp.leftMargin != leftMargin) {
            // Margins are set symmetrically so the view stays centered.
            lp.width = width;
            lp.height = height;
            lp.topMargin = topMargin;
            lp.bottomMargin = topMargin;
            lp.leftMargin = leftMargin;
            lp.rightMargin = leftMargin;
            setLayoutParams(lp);
            return false;
        }

        return true;
    }

    public void start(String path) {
        mPrepared = false;
        mBlocking = false;

        mPlayer.prepare(path);
        // Hidden until onStart. The loop setting stays as last set, unlike the two-argument start,
        // which also leaves alpha unchanged.
        setAlpha(0.0f);
    }

    public void start(String path, boolean loop) {
        mPrepared = false;
        mBlocking = false;

        mPlayer.setLoop(loop);
        mPlayer.prepare(path);
    }

    public void stop() {
        mPrepared = false;
        mBlocking = true;

        mPlayer.stop();
    }

    /**
     * Releases the client but keeps the worker thread, so start can be called again; destroy ends
     * the thread.
     */
    public void reset() {
        mPrepared = false;
        mBlocking = true;

        mPlayer.release();
    }

    public void destroy() {
        mPrepared = false;
        mBlocking = true;
        // Drops the listener so that no callbacks arrive after destroy.
        mListener = null;

        mPlayer.destroy();
    }

    /**
     * Returns the player's worker-thread handler instead of the view's own handler.
     */
    @Override
    public Handler getHandler() {
        return mPlayer.getHandler();
    }

    public void setListener(OnVideoListener listener) {
        mListener = listener;
    }

    public interface OnVideoListener {
        void onVideoStart();

        void onVideoFinished();
    }
}
