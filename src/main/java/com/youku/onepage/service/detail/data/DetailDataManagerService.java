package com.youku.onepage.service.detail.data;

/** The detail page's data: the video the page shows and the one now playing. */
public interface DetailDataManagerService {
    <T> T getDetailVideoInfo();

    <T> T getNowPlayingVideo();
}
