/*
 * Ends playback early for videos flagged to skip their tail. The plugin registers on the player
 * context's event bus, so each current-position notification reaches onCurrentPositionUpdate,
 * which hands the position to checkSkipTail. When the distance to the duration is 20 or less, it
 * posts a runnable to the activity's UI thread. That runnable either completes playback through
 * onComplete or resets the player, depending on the video's player config and stream type. DLNA
 * mode is left alone.
 */
package com.youku.oneplayerbase.plugin.playskip;

import android.app.Activity;

import app.player2.Player;
import app.plugin.config.PluginConfig;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.Map;

public class PlaySkipPlugin extends AbsPlugin {
    public Player player;

    public PlaySkipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The player is captured once here and read by checkSkipTail, while the reset branch
        // fetches the player from the context again.
        this.player = playerContext.getPlayer();
        this.mAttachToParent = true;
        // Without this registration the @Subscribe handler below never receives position events.
        playerContext.getEventBus().register(this);
    }

    public void checkSkipTail(final int currentPosition) {
        // Nothing happens unless the player exists, the current video carries the skipTail flag
        // and the mode is not DLNA.
        if (this.player != null && this.player.getCurrentVideoInfo().skipTail && !ModeManager.isDlna(this.mPlayerContext)) {
            SdkVideoInfo videoInfo = this.player.getVideoInfo();
            if (videoInfo != null && videoInfo.hasDuration()) {
                final int tailPosition = videoInfo.getDuration();
                // With duration 1000, position 985 leaves 15, which is inside the window and
                // triggers the skip; position 970 leaves 30 and does not.
                if (tailPosition - currentPosition <= 20) {
                    final Activity activity = getPlayerContext().getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The player is reset only with a player config, a stream type other than 9 and an activity
                    boolean resetPlayer = videoInfo.hasPlayerConfig() && videoInfo.currentStreamType != 9 && activity != null;
                    if (!resetPlayer) {
                        // Both branches run on the UI thread and check isFinishing again there,
                        // because the activity may finish between posting and running.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!activity.isFinishing()) {
                                    AdapterForTLog.loge("YKPlayer-MelroVik", "skipTail onComplete! currentPosition=" + currentPosition + ", tailPosition=" + tailPosition);
                                    PlaySkipPlugin.this.player.onComplete();
                                }
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!activity.isFinishing()) {
                                    PlaySkipPlugin.this.getPlayerContext().getPlayer().reset();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onCurrentPositionUpdate(Event event) {
        Map<String, Object> map = (Map) event.data;
        if (map != null) {
            // The event map must hold Integer entries for currentPosition and buffer, since a
            // missing entry makes the unboxing throw; only the position is used afterwards.
            int currentPosition = ((Integer) map.get("currentPosition")).intValue();
            ((Integer) map.get("buffer")).intValue();
            checkSkipTail(currentPosition);
        }
    }
}
