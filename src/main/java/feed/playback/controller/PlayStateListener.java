/*
 * Two callbacks, one when playback begins and one when it ends.
 */
package feed.playback.controller;

/**
 * 功能描述: feed播放状态回调
 */
public interface PlayStateListener {
    void onPlayStart();

    void onPlayEnd();
}
