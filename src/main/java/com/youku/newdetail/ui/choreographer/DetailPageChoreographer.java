package com.youku.newdetail.ui.choreographer;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Follows one detail page load: the page data request, cached data arriving for it, the
 * player's video info and the start of playback. The loading view asks it whether cached
 * content is about to be drawn.
 */
public class DetailPageChoreographer implements IDetailPageLoadObserver {
    public String pageId;
    public boolean showLoading;
    public boolean cachedDataArrived;
    public SdkVideoInfo videoInfo;
    public boolean playbackStarted;

    /** A new page data request starts; what the previous one delivered no longer counts. */
    public void onRequestingPageData(String pageId, boolean showLoading) {
        this.pageId = pageId;
        this.showLoading = showLoading;
        this.cachedDataArrived = false;
    }

    /** The loader has raw data for the current request, from the cache when isCached. */
    public void onRawPageData(String pageId, boolean isCached) {
        if (isCached && pageId != null && pageId.equals(this.pageId)) {
            cachedDataArrived = true;
        }
    }

    public boolean hasCacheDataToRender() {
        return cachedDataArrived;
    }

    @Override
    public void onGetVideoInfo(SdkVideoInfo info) {
        videoInfo = info;
    }

    @Override
    public void onPlaybackStarted() {
        playbackStarted = true;
    }
}
