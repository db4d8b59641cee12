/*
 * Video card model variant that reports no title and always answers true to shouldJumpToVideo.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.model;

public class ToutiaoCommonVideoModel extends FeedCommonVideoModel {
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean shouldJumpToVideo() {
        return true;
    }
}
