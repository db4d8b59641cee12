package app.player.core.util;

import android.media.MediaPlayer;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.data.SdkVideoInfo;

import app.player2.PlayEventAdapter;
import app.video.playback.error.GoPlayException;

/**
 * Follows a detail-page (go play) start on the "YKPlayer-MelroVik" log: each step the play
 * reaches is logged and marked on the player's play-time track. One listener is kept per player
 * (create returns the same one), so adding it on every go play registers it once.
 */
public class MelroVikListener extends PlayEventAdapter {
    public static final String TAG = "YKPlayer-MelroVik";
    public static final String COMPONENT = "melrovik_listener";

    public final PlayerImpl player;

    public MelroVikListener(PlayerImpl player) {
        this.player = player;
    }

    /** The player's listener, made and kept on the player's session on first use. */
    public static synchronized MelroVikListener create(PlayerImpl player) {
        Object kept = player.sessionContext.components.get(COMPONENT);
        if (kept instanceof MelroVikListener) {
            return (MelroVikListener) kept;
        }
        MelroVikListener listener = new MelroVikListener(player);
        player.sessionContext.components.put(COMPONENT, listener);
        return listener;
    }

    public final void step(String name) {
        player.sessionContext.melroVikTracker.mark(name);
        AdapterForTLog.loge(TAG, "goPlay step: " + name);
    }

    @Override
    public void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo) {
        step("upsSuccess");
    }

    @Override
    public void onGetVideoInfoFailed(GoPlayException e) {
        AdapterForTLog.loge(TAG, "goPlay get video info failed: " + e);
    }

    @Override
    public void onPreparing() {
        step("preparing");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        step("prepared");
    }

    @Override
    public void onRealVideoStart() {
        step("realVideoStart");
    }
}
