/*
 * Callbacks a player plugin receives during playback: play command, video info, seek, pause,
 * start, real-video start, stop, state change, and a generic event hook returning a boolean.
 */
package app.player.module;

import app.player.dispatch.play.PlayParams;
import app.player.playinfo.PlaySession;

import java.util.Map;

public interface PlayerPluginListener {

    void onPlayCommand(PlayParams playParams);

    void onVideoInfo(PlaySession session);

    void onSeek(int msec);

    void onPause();

    void onRealVideoStart();

    void onStart();

    void onStop();

    void onStateChanged(boolean playbackReady, Object player);

    boolean onEvent(int what, Map<String, Object> args);

}
