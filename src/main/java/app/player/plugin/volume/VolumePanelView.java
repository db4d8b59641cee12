/*
 * Lazily inflated volume panel whose seek bar sets both the player volume and a separate RTC
 * volume, with the RTC value posted on the event bus. The owning VolumePlugin assigns itself to
 * volumePlugin and calls show and hide, and the seek bar callbacks reach the player context
 * through that field. The panel slides in from the right on show and out to the right on hide, but
 * only when its visibility actually changes.
 */
package app.player.plugin.volume;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.room.service.RoomUtils;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class VolumePanelView extends LazyInflatedView {
    public SeekBar volumeSeekBar;
    public VolumePlugin volumePlugin;
    /**
     * Progress given to the seek bar at inflation. VolumePlugin falls back to the same value of 40
     * when the player reports a volume of -1.
     */
    public int defaultProgress = 40;

    public VolumePanelView(Context context, ViewProvider<ViewGroup> layerManager, String layerId,int playerPluginFullVolumeSetting,ViewPlaceholder placeHolder) {
        super(context, layerManager, layerId,playerPluginFullVolumeSetting,placeHolder);
    }

    @Override
    public void hide() {
        // Before inflation there is nothing to hide or animate, so the call is ignored.
        if (isInflated) {
            boolean isShow = isShow();
            super.hide();

            if (isShow) {
                PlayerUtils.slideOutToRight(mInflatedView, null);
            }
        }
    }

    @Override
    public void onInflate(View root) {
        volumeSeekBar = root.findViewById(R.id.volume_seekbar);
        // The initial progress is set before the change listener is attached, so it sends no
        // volume to the player or to the RTC.
        volumeSeekBar.setProgress(defaultProgress);
        RoomUtils.styleSeekBar(mContext,volumeSeekBar);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic setProgress calls also push the volume
                // out, such as the sync in VolumePlugin.showVolumeSetting.
                AbsPlugin plugin = volumePlugin;
                // RTC音量随进度反向变化，范围0-400
                int rtcProgress = 100 - progress;
                // Relies on volumePlugin having been assigned before the user can touch the bar.
                PlayerContext playerContext = plugin.mPlayerContext;
                if (playerContext != null && playerContext.getEventBus() != null
                        && plugin.mPlayerContext.getPlayer() != null) {
                    float volume = progress / 100.0F;
                    // The player volume stays between 0.001 and 1.0. For example, progress 0 gives
                    // 0.001 and progress 40 gives 0.4.
                    if (volume <= 0.001F) {
                        volume = 0.001F;
                    }
                    float clampedVolume = volume >= 1.0F ? 1.0F : volume;
                    plugin.mPlayerContext.getPlayer().setVolume(clampedVolume);
                    Event event = new Event("kubus://seltenex/player/set_rtc_player_volume");
                    // Progress 40 gives an rtcProgress of 60 and an RTC value of 240; progress 0
                    // gives 400, and progress 100 gives 0.
                    event.data = (int) (rtcProgress / 100.0F * 400.0F);
                    plugin.mPlayerContext.getEventBus().post(event);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                AbsPlugin plugin = volumePlugin;
                PlayerContext playerContext = plugin.mPlayerContext;
                if (playerContext != null && playerContext.getEventBus() != null) {
                    // Touch start and touch stop post separate toast notifications; the volume
                    // itself is set only in onProgressChanged.
                    MiscUtils.postEvent("kubus://seltenex/player/on_volume_show_no_sound_toast",
                            plugin.mPlayerContext.getEventBus());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AbsPlugin plugin = volumePlugin;
                PlayerContext playerContext = plugin.mPlayerContext;
                if (playerContext != null && playerContext.getEventBus() != null) {
                    MiscUtils.postEvent("kubus://seltenex/player/on_volume_show_toast", plugin.mPlayerContext.getEventBus());
                }
            }
        });
        PlayerUtils.restoreTouchArea(root);
    }

    @Override
    public void show() {
        boolean isShow = isShow();
        super.show();

        if (!isShow) {
            PlayerUtils.slideInFromRight(mInflatedView, null);
        }
    }
}
