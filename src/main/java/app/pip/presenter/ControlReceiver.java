/*
 * Receives media-control broadcasts from the system picture-in-picture window and turns each
 * control type into an action on the player. That player is taken from the player context at
 * construction. A broadcast is dropped when the guard says to ignore it or when its action is not
 * the media-control action. Types 1004 and 1003 start and pause playback, while 1001 and 1002 seek
 * 15000 forward or back from the current position, never below zero. Each handled control is
 * logged.
 */
package app.pip.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.helpers.MiscUtils;
import app.core.detail.plugin.pip.guard.PipGuard;
import app.core.detail.util.pip.PipHelper;
import app.player2.Player;

import com.youku.oneplayer.PlayerContext;

/**
 * desc:广播
 */
public class ControlReceiver extends BroadcastReceiver {


    // constructors

    public ControlReceiver(PlayerContext playerContext, LocalPipPresenter localPipPresenter) {
        // A null context leaves player null, so every control is then only logged.
        if (playerContext != null) {
            this.player = playerContext.getPlayer();
        }
    }

    // fields

    public Player player;

    // methods

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean ignore = PipGuard.shouldIgnore();
        if (ignore) {
            return;
        }
        if (intent != null && "action_media_control".equals(intent.getAction())) {
            // A missing extra defaults to 0, which matches no case and does nothing.
            int controlType = intent.getIntExtra("extra_control_type", 0);
            PipHelper.log("controlType：" + controlType);
            switch (controlType) {
                case 1004:
                    PipHelper.log("系统小窗播控操作 - 播放");
                    if (this.player != null) {
                        this.player.start();
                    }
                    break;

                case 1003:
                    PipHelper.log("系统小窗播控操作 - 暂停");
                    if (this.player != null) {
                        this.player.pause();
                    }
                    break;

                case 1001:
                    PipHelper.log("系统小窗播控操作 - 快进");
                    if (this.player != null) {
                        int seekTime = Math.max(this.player.getCurrentPosition() + 15000, 0);
                        this.player.seekTo(seekTime);
                    }
                    break;

                case 1002:
                    PipHelper.log("系统小窗播控操作 - 快退");
                    if (this.player != null) {
                        // Clamps rewinds near the start to 0; for example, position 9000 gives
                        // max(-6000, 0) = 0.
                        int seekTime = Math.max(this.player.getCurrentPosition() - 15000, 0);
                        this.player.seekTo(seekTime);
                    }
                    break;

                default:
                    break;
            }

        }
    }
}
