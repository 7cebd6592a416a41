package com.netease.cloudmusic.gift;

/**
 * Preview playback events of the gift video, delivered by MediaGiftEvent on its handler's thread.
 */
public interface OnVideoReviewListener {
    void onReviewStart(int nParam);

    void onReviewStop();

    void onReviewEOS();

    void onFirstFrame();

    void onViewFailt(int nParam);
}
