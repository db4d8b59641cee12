/*
 * Owns the full-screen volume panel and reacts to bus events. The show-volume-setting event copies
 * the player's current volume into the seek bar, hides the player controls when not in DLNA mode,
 * and shows the panel. Hide-all-panel, gesture, new-request and screen-mode-0 events close the
 * panel. The panel reaches back to the plugin through the volumePlugin field and through
 * onInflate, which hands the inflated view to the base plugin as its holder view.
 */
package app.player.plugin.volume;

import android.widget.SeekBar;

import app.common.helpers.MiscUtils;
import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.player2.Player;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;

public class VolumePlugin extends BasePlugin2 implements BasePresenter, OnInflateListener {
    public VolumePanelView volumeView;
    public Player player;

    public VolumePlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        // 声音调节
        volumeView = new VolumePanelView(context.getContext(), context.getLayerManager(), mLayerId,R.layout.player_full_volume_setting,context.getPluginManager().getViewPlaceholder(mName));
        volumeView.setOnInflateListener(this);
        // The panel's seek bar callbacks read mPlayerContext through this reference.
        volumeView.volumePlugin= this;
        mAttachToParent=true;
        // Registering on the bus enables the @Subscribe handlers below.
        context.getEventBus().register(this);
        player = context.getPlayer();
    }

    @Override
    public void onInflate() {
        // mHolderView becomes available only once the panel has inflated.
        mHolderView = volumeView.getInflatedView();
    }

    /**
     * Runs on the main thread, as does onNewRequest; the gesture, show and screen-mode handlers
     * run on the posting thread.
     */
    @Subscribe(eventType = {"kubus://player/request/hide_all_panel"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onHideAllPanel(Event event) {
        if (volumeView.isShow()) {
            volumeView.hide();
        }
    }

    /**
     * Any tap, scroll start or flip gesture closes an open panel.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onGetCloseGesture(Event event) {
        if (volumeView != null && volumeView.isShow()) {
            volumeView.hide();
        }
    }

    /**
     * 显示全屏音量设置面板
     */
    @Subscribe(eventType = {"kubus://seltenex/player/show_full_volume_setting"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void showVolumeSetting(Event event) {

        if (volumeView != null) {
            if (mPlayerContext != null
                    && mPlayerContext.getPlayer() != null) {
                float current = mPlayerContext.getPlayer().getVolume();
                // A volume of -1 falls back to progress 40, which matches the panel's default.
                if (current == -1) {
                    if(volumeView.volumeSeekBar!=null)
                        volumeView.volumeSeekBar.setProgress(40);
                } else {
                    // Volume maps to progress by multiplying by 100 and truncating, so 0.5 gives
                    // 50 and 0.999 gives 99. When this changes the seek bar's value, the panel's
                    // listener fires and writes the truncated value back to the player and the
                    // RTC.
                    int progress = (int) (current / 1 * 100);
                    SeekBar seekBar = volumeView.volumeSeekBar;
                    if (seekBar != null)
                        seekBar.setProgress(progress);

                }

                // In DLNA mode the controls are left as they are.
                if (!ModeManager.isDlna(mPlayerContext)) {
                    MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
                }
            }
            // The panel is shown even when no player context or player is available; in that case
            // the seek bar keeps its previous value.
            volumeView.show();
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onNewRequest(Event event) {
        if (volumeView.isShow()) {
            volumeView.hide();
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        Integer screenMode = (Integer) event.data;
        if(screenMode == null)
            return;
        // Mode 1 leaves the panel as it is, mode 0 closes it, and other values are ignored.
        switch (screenMode.intValue()) {
            case 1:
                break;
            case 0:
                if (volumeView!= null) {
                    volumeView.hide();
                }
                break;
        }
    }

}
