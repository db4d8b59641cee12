/*
 * Binds one feed item to the shared player by building its play parameters and answering the
 * player's configuration queries. It reacts to play-state messages by updating the item view and
 * driving the fragment's single PlayerControlView. Position reports are posted to the view's queue
 * and filtered against the control's seek state before they move the seek bar. stopIfHidden stops
 * playback whenever the item is off-screen or the fragment is inactive, and it is checked on play
 * start and after every position report.
 */
package com.youku.screening.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.main.screening.model.PlayContext;
import app.main.bus.handler.EventHandler;
import app.main.player.manager.OnePlayerManager2;
import app.pip.state.CacheStatsTracker;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.screening.fragment.ScreeningFragment;
import com.youku.screening.player.PlayerControlView;
import com.youku.screening.recycler.item.ItemView;

import java.util.HashMap;
import java.util.Map;

public class SViewHolder extends RecyclerView.ViewHolder implements PlayConfig, EventHandler {
    public PlayContext item;
    public BasicItemValue itemValue;
    public ItemView itemView;
    public ScreeningFragment fragment;
    /**
     * A reused map: fillPlayParams clears and refills it, and getPlayParams updates the
     * "forceMutePlay" entry on each call.
     */
    public final HashMap<String, Object> playParams = new HashMap<>();

    public SViewHolder(View itemView) {
        super(itemView);
        // The item view must be an ItemView, or the cast throws.
        this.itemView = (ItemView) itemView;
        this.itemView.setViewHolder(this);
    }

    public PlayerControlView getPlayerControlView() {
        // Returns null when the fragment or its feed view is absent, and every caller checks for
        // this.
        return fragment == null || fragment.feedView == null ? null : fragment.feedView.getPlayControlView();
    }

    public final void updatePlayerControl(boolean complete) {
        PlayerControlView playerControl = getPlayerControlView();
        if (playerControl != null) {
            playerControl.onHolderStop(this, complete);
        }
    }

    public void resetPlayback(boolean full) {
        itemView.setBlurAnimationEnable(true);
        // A full reset also clears the video container and drops the hotpoint, so the next play
        // does not jump ahead.
        if (full) {
            itemView.videoContainer.reset();
            playParams.remove("hotpoint");
        }
    }

    public final void stopIfHidden() {
        // Any one of these five conditions stops the holder and resets its view and control.
        if (!itemView.inScreen || fragment == null || !fragment.userVisible || fragment.feedView == null || !fragment.feedView.isActive) {
            OnePlayerManager2.getInstance().stopHolder(this);
            itemView.setBlurAnimationEnable(false);
            itemView.videoContainer.reset();
            updatePlayerControl(false);
        }
    }

    public final void fillPlayParams() {
        // The view is tagged with this holder under the play_config id.
        itemView.setTag(R.id.play_config, this);
        playParams.clear();
        playParams.put("iItem", item);
        playParams.put("keepVolumeMode", "1");
        playParams.put("playerType", PlayConfigHelper.getPlayerType(item));
        playParams.put("waterMark", 0);
        playParams.put("replayMode", "0");
        playParams.put("noUsestopPlayIfPlayerContainerNotAvailable", "1");

        BasicItemValue data = DebugModule.getBasicItemValue(item);
        if (data != null) {
            int hotspot = 0;
            int playCount = CacheStatsTracker.getPlayCount(item);
            // The hotpoint is used only on an item's first play. It is divided by 1000 with
            // integer division, so 45500 becomes 45 and any value under 1000 becomes 0, which
            // removes the key.
            if (data.preview != null && playCount == 0 && data.preview.hotPoint > 0) {
                hotspot = data.preview.hotPoint / 1000;
            }
            if (hotspot > 0) {
                playParams.put("hotpoint", hotspot);
            } else {
                playParams.remove("hotpoint");
            }
        }
    }

    @Override
    public boolean onMessage(String event, Map<String, Object> data) {
        // The control is attached before stopIfHidden runs, so an item that is already hidden
        // stops and the control is cleaned up.
        if ("kubus://playstate/notify_play_start".equals(event)) {
            itemView.videoContainer.onPlayStart();
            itemView.setBlurAnimationEnable(true);
            PlayerControlView playerControl = getPlayerControlView();
            if (playerControl != null)
                playerControl.attach(this, itemView.getPlayControlContainer());
            stopIfHidden();
        } else if ("kubus://playstate/notify_stop_and_release".equals(event)) {
            // Completion counts only when the data maps "complete" to "1". Null data means not
            // complete.
            boolean complete = data != null && "1".equals(data.get("complete"));
            itemView.setBlurAnimationEnable(false);
            itemView.videoContainer.reset();
            updatePlayerControl(complete);
        } else if ("kubus://playstate/notify_voice_status_changed".equals(event)) {
            // The status is read under a key equal to the event name. The update is posted and
            // applied only if this holder still owns the control.
            if (data != null && data.containsKey(event)) {
                final boolean muted = "0".equals(data.get(event));
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayerControlView playerControl = getPlayerControlView();
                        if (playerControl != null && SViewHolder.this == playerControl.currentHolder) {
                            playerControl.updateVolumeIcon(muted);
                        }
                    }
                });
            }
        } else if ("kubus://playstate/notify_current_position_change".equalsIgnoreCase(event)) {
            // Both values are unboxed directly, so these reports must carry Integer "currentPos"
            // and "duration".
            final int currentPos = (Integer) data.get("currentPos");
            final int duration = (Integer) data.get("duration");
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    PlayerControlView playerControl = getPlayerControlView();
                    if (playerControl != null && SViewHolder.this == playerControl.currentHolder) {
                        // ignore positions reported before playback has caught up with the last seek
                        if (playerControl.seekOffset <= 0 || currentPos >= playerControl.stopProgress) {
                            if (playerControl.seekOffset >= 0 || currentPos <= playerControl.stopProgress) {
                                if (CacheStatsTracker.isDebugLogEnabled()) {
                                    MiscUtils.logProgress("setProgressAndDuration: ", currentPos, " - ", duration, "ScreeningPlayerControl");
                                }
                                // An accepted report clears the seek state, so later reports pass
                                // through freely.
                                playerControl.stopProgress = 0;
                                playerControl.seekOffset = 0;
                                if (playerControl.lastPosition != currentPos) {
                                    playerControl.lastPosition = currentPos;
                                    if (!playerControl.isTracking) {
                                        playerControl.progressBar.setProgress(currentPos);
                                    }
                                }
                                if (playerControl.duration != duration) {
                                    playerControl.duration = duration;
                                    playerControl.progressBar.setMax(duration);
                                }
                            }
                        }
                    }
                    // Runs even when another holder owns the control, so hidden items stop on
                    // their own reports.
                    stopIfHidden();
                }
            });
        }
        // Every message returns false.
        return false;
    }

    @Override
    public boolean canSetVolume() {
        return true;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public boolean canPlay() {
        return PlayConfigHelper.canAutoPlay(item);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        // The mute flag is recomputed on each call unless "isEnterPlay" is "1".
        if (!"1".equals(playParams.get("isEnterPlay"))) {
            playParams.put("forceMutePlay", CacheStatsTracker.isForceMuted(item) ? "1" : "0");
        }
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return itemView.getVideoContainer();
    }
}
