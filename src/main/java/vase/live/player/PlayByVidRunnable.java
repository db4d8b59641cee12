/*
 * Starts muted playback of a video id on a LivePlayManager's power manager. It stops silently if
 * the player is missing, the id is empty or auto-play is not allowed. It stores the owner id and
 * callback on the power manager before building and playing the request.
 */
package vase.live.player;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.player.controller.model.PlayRequest;

import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

public class PlayByVidRunnable implements Runnable {
    public final LivePlayManager manager;
    public final String ownerId;
    public final String vid;
    public final PlaybackEventListener callback;

    public PlayByVidRunnable(LivePlayManager manager, String ownerId, String vid, PlaybackEventListener callback) {
        this.manager = manager;
        this.ownerId = ownerId;
        this.vid = vid;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a power manager the whole task is skipped.
        if (this.manager.powerManager != null) {
            String ownerPid = this.ownerId;
            String vid = this.vid;
            PlaybackEventListener cb = this.callback;
            try {
                if (manager.powerManager.player == null) {
                    return;
                }
                if (TextUtils.isEmpty(vid)) {
                    return;
                }

                // canAutoPlay decides whether playback may start. When it returns false, debug
                // builds log the reason and nothing plays.
                if (!manager.powerManager.canAutoPlay()) {
                    if (DebugConfig.isDebug()) {
                        ChannelLog.log("LivePlayerController", "chenlin 非wifi环境，不起播");
                    }
                    return;
                }

                // The live id and listener are set before play is called, so callbacks raised
                // during playback already see them.
                manager.powerManager.liveId = ownerPid;
                manager.powerManager.listener = cb;
                PlayRequest playRequest = new PlayRequest();
                playRequest.mutedPlay = true;
                playRequest.vid = vid;

                if (DebugConfig.isDebug()) {
                    ChannelLog.log("LivePlayerController", "chenlin playByByVid ： vid = " + vid);
                }
                // Mute is set on the player and also carried in the request through mutedPlay.
                manager.powerManager.player.setMuted(true);
                manager.powerManager.player.play(playRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
