/*
 * Drives the kukan view during cluster-screen mode and acts as that view's presenter. Entering
 * cluster mode hides the controls and function panels, posts a sticky kukan-mode-on event and sets
 * a flag. Exiting, completing the hide, or switching to screen mode 0 while the flag is set clears
 * the flag through resetClusterMode. That posts a sticky mode-off event and, except on plain exit,
 * hides the view and resets its controller. The presenter methods turn view actions into bus
 * requests to exit cluster screen or play a video in the sub player.
 */
package app.player.kukan;

import app.common.helpers.MiscUtils;
import app.player.helpers.ControlShowStatus;
import app.player.helpers.PlayerHelper;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.kukan.KukanView;

import java.util.HashMap;
import java.util.Map;

public class KukanPlugin extends AbsPlugin implements KukanPresenter {

    /**
     * True from entering cluster-screen mode until any reset; gates the screen-mode handling.
     */
    public boolean clusterMode = false;
    public KukanView kukanView;

    public KukanPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        kukanView = new KukanView(playerContext.getActivity(), playerContext,
                mLayerId,
                playerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;

        mPlayerContext.getPluginManager();
        // Makes this plugin the view's presenter, so view actions reach exitClusterScreen and
        // playSubPlayer.
        kukanView.presenter = this;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://kukan/request/kukan_open"},
            priority = 1000, threadMode = ThreadMode.POSTING)
    public void onOpenKukan(Event event) {
    }

    @Subscribe(eventType = {"kubus://kukan/request/kukan_close"},
            priority = 1000, threadMode = ThreadMode.POSTING)
    public void onCloseKukan(Event event) {
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_clusterscreen_will_hide"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onClusterScreenWillHide(Event event) {
        hideKukan();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {

    }

    @Subscribe(eventType = {"kubus://player/notification/enter_clusterscreen_mode"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onEnterClusterScreenMode(Event event) {
        Event event2 = new Event("kubus://player/notification/notify_control_show_change");
        event2.data = false;
        // Posted sticky so subscribers that register later still see the controls as hidden.
        mPlayerContext.getEventBus().postSticky(event2);
        mPlayerContext.getEventBus().post(new Event("kubus://function/notification/func_hide"));
        // Broadcasts kukan mode on before the flag itself is set.
        postKukanModeChangeEvent(true);
        clusterMode = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/exit_clusterscreen_mode"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onExitClusterScreenMode(Event event) {
        resetClusterMode();
        ModeManager.isFullScreen(getPlayerContext());
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1000,
            threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        try {
            Integer mode = (Integer) event.data;
            // Only a switch to mode 0 while in cluster mode closes kukan; the flag is reset first,
            // so a repeated mode-0 event shows the tip only once.
            if (mode != null && mode == 0 && clusterMode) {
                resetClusterMode();
                // Shows a 3000 ms tip under "default_plugin" saying kukan was closed after
                // switching to half screen.
                PlayerHelper.showPluginTip(mPlayerContext,"default_plugin", "已切换至半屏，酷看暂时关闭", 3000, false, null);

                hideKukan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_clusterscreen_hide_complete"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onHideComplete(Event event) {
        resetClusterMode();
        hideKukan();
    }

    /**
     * Posts the sticky mode-off event, then clears the flag; callers need not check clusterMode
     * first.
     */
    public final void resetClusterMode() {
        postKukanModeChangeEvent(false);
        clusterMode = false;
    }

    public final void postKukanModeChangeEvent(boolean mode) {
        Event event = new Event("kubus://player/notification/kukan_mode_change");
        event.data = mode;
        mPlayerContext.getEventBus().postSticky(event);
    }

    /**
     * Hides the view, then resets its controller state when a controller is set.
     */
    public final void hideKukan() {
        kukanView.hide();
        ControlShowStatus status = kukanView.controller;
        if (status != null) {
            status.reset();
        }
    }

    @Override
    public void exitClusterScreen() {
        Event event = new Event("kubus://kukan/request/player_notify_exit_cluster_screen");
        Map<String, Object> o = new HashMap<>(2);
        // Both keys are present but null, so receivers see explicit null values.
        o.put("extra", null);
        o.put("AnimatorSet", null);
        event.data = o;
        mPlayerContext.getEventBus().post(event);
        // Hides locally right after posting the request, without waiting for a hide-complete
        // notification.
        hideKukan();
    }

    @Override
    public void playSubPlayer(String vid) {
        Event event = new Event("kubus://player/notification/request_kukan_sub_player_play");
        // Wraps the video id in a map under the key "vid".
        event.data = MiscUtils.createMap(2, "vid", vid);
        mPlayerContext.getEventBus().post(event);
    }
}
