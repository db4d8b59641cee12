package dago.player.controls;

import android.view.ViewGroup;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BaseView;

import java.util.List;

import app.player.helpers.ControlItem;
import app.plugin.config.PluginConfig;
import player.live.control.BaseControlPlugin;
import player.live.control.LivePlayerUtils;
import player.live.control.vertical.PlayerControlsView;

/**
 * The live player's control layer in the small (vertical) screen ("player_vertical_small_screen"):
 * a tap shows or hides it, it hides itself after 6 s and whenever the player leaves the small
 * screen. Widgets bound with the areas "VRT" and "VRB" go to its right top and right bottom.
 */
public class VerticalControlPlugin extends BaseControlPlugin implements PlayerControlPresenter {
    public final PlayerControlsView controlView;

    public VerticalControlPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        controlView = new PlayerControlsView(playerContext.getContext(),
                playerContext.getLayerManager(), mLayerId, this);
        LivePlayerUtils.registerListener(playerContext, this);
    }

    @Override
    public void onBindItems(List<ControlItem> items) {
        for (ControlItem item : items) {
            if (item.view == null) {
                continue;
            }
            ViewGroup container;
            if ("VRT".equals(item.position)) {
                container = controlView.rightTopContainer;
            } else if ("VRB".equals(item.position)) {
                container = controlView.rightBottomContainer;
            } else {
                continue;
            }
            if (item.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
            if (item.layoutParams != null) {
                container.addView(item.view, item.layoutParams);
            } else {
                container.addView(item.view);
            }
        }
    }

    @Override
    public BaseView getControlView() {
        return controlView;
    }

    @Override
    public void seekTo(int progress) {
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo != null && (videoInfo.r <= 0 || progress < videoInfo.r)) {
            LivePlayerUtils.seekTo(getPlayerContext(), progress);
        }
        scheduleHide();
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        containers.add(container);
    }

    /** The play button: pauses a playing video, else plays it. */
    @Override
    public void onButtonClick() {
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo != null && videoInfo.S == OPVideoInfo.PlayState.STATE_PLAYING) {
            LivePlayerUtils.pause(getPlayerContext());
        } else {
            LivePlayerUtils.startPlayback(getPlayerContext());
        }
        scheduleHide();
    }

    @Override
    public void onHide() {
        handler.removeCallbacks(hideTask);
    }

    @Override
    public void onShow() {
        scheduleHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(hideTask);
        LivePlayerUtils.unregisterListener(getPlayerContext(), this);
    }

    @Subscribe(eventType = "kubus://player/notification/dago_single_tap", priority = 1, threadMode = ThreadMode.MAIN)
    public void onSingleTap(Event event) {
        if (!ModeManager.isSmallScreen(getPlayerContext())) {
            return;
        }
        if (controlView.isShow()) {
            hideControls();
        } else if (LivePlayerUtils.getVideoInfo(getPlayerContext()) != null) {
            showControls();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        if (!ModeManager.isSmallScreen(getPlayerContext()) && controlView.isShow()) {
            hideControls();
        }
    }

    @Subscribe(eventType = {"kubus://player/request/dago_hide_control", "kubus://player/notification/show_error"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void hidePlayControl(Event event) {
        if (controlView.isShow()) {
            hideControls();
        }
    }
}
