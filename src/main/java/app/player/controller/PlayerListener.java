package app.player.controller;

import java.util.Map;

import app.player.playinfo.PlaySessionHolder;

/**
 * Callbacks of a feed/live player controller (PlayerController, TrailPlayer): the controller
 * forwards its player's events to every registered listener; a listener overrides only the ones it needs
 * (and may call super).
 */
public abstract class PlayerListener {

    public void onVideoSizeChanged(int width, int height) {}

    public void onAdCountUpdate(int count) {}

    public void onAdStart(int type, int index, int extra) {}

    public void onAdEnd(int type, int index) {}

    public void onComplete() {}

    public void onStartLoading() {}

    public void onEndLoading() {}

    /** The play info (session) of the current play arrived. */
    public void onPlayInfoResult(PlaySessionHolder holder) {}

    public void onDataReady(PlaySessionHolder holder) {}

    /** Getting the play info failed. */
    public void onDataFail(int errorCode, String errorMsg, Map<String, String> extra) {}

    public void onError(int errorCode, String errorMsg) {}

    public void onSeekComplete() {}

    public void onInfo(int what, int arg1, int arg2, Object obj) {}

    public void onStart() {}

    public void onPause() {}

    public void onPositionChange(int position) {}

    public void onQualityChangeFinish(boolean success, Object result) {}

    /** The first frame of the real video (not an ad) is shown. */
    public void onRealVideoStart() {}

    public void onRelease() {}

    /** A monitor (statistics) point of the play, with its parameters. */
    public void onMonitorPoint(String monitorPoint, Map<String, String> params) {}
}
