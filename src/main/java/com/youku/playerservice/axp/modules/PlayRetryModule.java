package com.youku.playerservice.axp.modules;

import android.content.Context;

import app.config.ConfigCenter;
import app.player.core2.CachePlayer;
import app.player.dispatch.play.PlayParams;
import app.player.module.AbstractPlayerPlugin;
import app.player.playinfo.PlaySession;

import com.youku.media.arch.instruments.utils.RemoteLogger;

import java.util.Map;

/**
 * 失败重试: when the play fails (an event that carries an "errorCode"), the session is played
 * again from where it was, at most the configured number of times per play ("player_module_manager"
 * / "play_retry_count", 1 by default). A new play command resets the count.
 */
public class PlayRetryModule extends AbstractPlayerPlugin {
    /** The session being played; null before the first one. */
    public PlaySession current;
    /** Retries made for the current play. */
    public int retryCount;

    public PlayRetryModule(Context context, CachePlayer session) {
        super(context, session);
    }

    public static int getMaxRetries() {
        ConfigCenter center = ConfigCenter.getInstance();
        String value = center != null ? center.getConfig("player_module_manager", "play_retry_count", "1") : "1";
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 1;
        }
    }

    @Override
    public void onPlayCommand(PlayParams playParams) {
        retryCount = 0;
    }

    @Override
    public void onVideoInfo(PlaySession session) {
        current = session;
    }

    @Override
    public void onStop() {
        current = null;
    }

    /** An error event is taken (true) when a retry is left: the session starts again at its position. */
    @Override
    public boolean onEvent(int what, Map<String, Object> args) {
        Object errorCode = args != null ? args.get("errorCode") : null;
        PlaySession playing = current;
        if (errorCode == null || playing == null || session == null || retryCount >= getMaxRetries()) {
            return false;
        }
        retryCount++;
        RemoteLogger.log("YKPlayer-MelroVik", "play retry " + retryCount + " after error " + errorCode);
        playing.updateProgress((int) session.getCurrentPosition());
        session.setPlayInfo(playing);
        session.start();
        return true;
    }
}
