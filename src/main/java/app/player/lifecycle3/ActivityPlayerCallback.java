/*
 * Routes activity lifecycle and key events to one Player and its PlayerContext. Quitting logs
 * "quit" and tears down the player unless the play params ask otherwise. Resume and pause toggle
 * hasFirstSubtitle on PlayerImpl, and Home logs "backstage".
 */
package app.player.lifecycle3;

import android.os.Bundle;
import android.view.KeyEvent;

import app.player.callback.ActivityCallback;
import app.player2.Player;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;

public class ActivityPlayerCallback implements ActivityCallback {
    public final Player player;
    public PlayerContext playerContext;

    public ActivityPlayerCallback(Player player, PlayerContext playerContext) {
        this.player = player;
        this.playerContext = playerContext;
    }

    @Override
    public void onQuit() {
        player.getPlayerStats().onEvent("quit", null);
        // A missing flag defaults to false, so by default the player is released and then
        // destroyed.
        boolean isBizControlPlayerLifeCycle = player.getPlayParams().extras
                .getBoolean("isBizControlPlayerLifeCycle", false);//是否业务来控制生命周期
        if (!isBizControlPlayerLifeCycle) {
            player.release();
            player.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always false, so this callback never claims the back press.
        return false;
    }

    @Override
    public void onActivityCreate() {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityResume() {
        // In multi-window mode playback is restarted on resume
        if (ModeManager.isInMultiWindowMode(playerContext)) {
            player.start();
        }
        // This runs on every resume, whether or not start ran.
        if (player instanceof PlayerImpl) {
            ((PlayerImpl) player).hasFirstSubtitle = false;
        }
    }

    @Override
    public void onActivityPause() {
        // In picture-in-picture the flag keeps the value set by the last resume.
        if (player instanceof PlayerImpl && !ModeManager.isPictureInPicture(playerContext)) {
            ((PlayerImpl) player).hasFirstSubtitle = true;

        }
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onVisibilityChanged(final boolean isVisible) {
    }

    @Override
    public void onFullscreenChanged(final boolean mIsFullScreen) {
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Only Home is logged, with an empty Bundle; every key returns false.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            //打点
            player.getPlayerStats().onEvent("backstage", new Bundle());
        }
        return false;
    }

}
