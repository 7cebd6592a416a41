/*
 * Immutable upload settings built through a fluent builder: an MD5 string, a resume flag, a
 * progress callback and a quit check. build copies the builder's current values into final fields,
 * so setter calls made afterwards do not change options that were already built.
 */
package com.netease.cloudmusic.core.upload;

import com.netease.cloudmusic.core.transfer.ProgressListener;
import com.netease.cloudmusic.core.transfer.QuitGuard;

public class UploadOptions {
    /**
     * md5 is null unless setMd5 was called; breakPointResume defaults to false and both callbacks
     * default to null.
     */
    public final String md5;
    public final boolean breakPointResume;
    public final ProgressListener progressListener;
    public final QuitGuard quitGuard;

    private UploadOptions(UploadOptionsBuilder builder) {
        md5 = builder.getMd5();
        breakPointResume = builder.isBreakPointResume();
        progressListener = builder.getProgressListener();
        quitGuard = builder.getQuitGuard();
    }

    public static UploadOptionsBuilder newBuilder() {
        return new UploadOptionsBuilder();
    }

    public static class UploadOptionsBuilder {
        private String mMd5;
        private boolean mBreakPointResume;
        private ProgressListener mProgressListener;
        private QuitGuard mQuitGuard;

        /**
         * These getters are package-private, so the builder's state can be read inside this
         * package but not by outside callers.
         */
        String getMd5() {
            return mMd5;
        }

        /**
         * Each setter returns the same builder so calls can chain; setting a value twice keeps the
         * last one.
         */
        public UploadOptionsBuilder setMd5(String md5) {
            mMd5 = md5;
            return this;
        }

        boolean isBreakPointResume() {
            return mBreakPointResume;
        }

        public UploadOptionsBuilder setBreakPointResume(boolean breakPointResume) {
            mBreakPointResume = breakPointResume;
            return this;
        }

        ProgressListener getProgressListener() {
            return mProgressListener;
        }

        public UploadOptionsBuilder setProgressListener(ProgressListener progressListener) {
            mProgressListener = progressListener;
            return this;
        }

        QuitGuard getQuitGuard() {
            return mQuitGuard;
        }

        public UploadOptionsBuilder setQuitGuard(QuitGuard quitGuard) {
            mQuitGuard = quitGuard;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new, independent snapshot.
         */
        public UploadOptions build() {
            return new UploadOptions(this);
        }
    }
}
