package com.youku.newdetail.ui.choreographer;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Told the steps of a detail page's first load: the video info arrived, playback started.
 */
public interface IDetailPageLoadObserver {

    void onGetVideoInfo(SdkVideoInfo info);

    void onPlaybackStarted();
}
