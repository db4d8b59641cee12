/*
 * Player plugin that drives VR playback for videos whose VR type is positive. It reacts to player
 * lifecycle and screen-mode events on the event bus and lazily creates a VrController that it
 * shares with its VrView. It switches that view between normal mode and VR mode, choosing by the
 * stored "vr_check" preference: true gives normal mode and false gives VR mode with the radar.
 * Most handlers do nothing for non-VR videos.
 */
package app.vr.plugin;

import app.util3.PlayerPreferences;
import app.plugin.config.PluginConfig;
import app.main.service.api.task.TaskScheduler;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.vr.VrController;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;

import java.lang.ref.WeakReference;

/**
 * VR组件
 */
public class VrPlugin extends AbsPlugin implements BasePresenter<VrView>, OnInflateListener, VrAnchor {

    public VrView vrView;
    /**
     * Null until the first real-play or player-start event for a VR video. The same instance is
     * handed to vrView so its gestures and radar use it.
     */
    public VrController vrController;

    public VrPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        // The view is inflated lazily into this plugin's layer and keeps a back-reference to the
        // plugin for listener callbacks and gesture handling.
        vrView = new VrView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId, R.layout.player_vr_layout, playerContext.getPluginManager().getViewPlaceholder(mName));
        vrView.plugin = VrPlugin.this;
        vrView.setOnInflateListener(VrPlugin.this);
        mAttachToParent = true;
        getPlayerContext().getEventBus().register(this);
        // Each new plugin resets the binocular preference to false, so the first VR video opens in
        // VR mode.
        PlayerPreferences.putBoolean("vr_check", Boolean.FALSE);
    }

    @Override
    public void onInflate() {

    }

    public final boolean isVrAvailable() {
        //是否是VR视频
        return getPlayerContext().getPlayer().getVideoInfo() != null && getPlayerContext().getPlayer().getVideoInfo().getVRType() > 0;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerCompletion(Event event) {
        if (isVrAvailable()) {
            if (vrController != null) {
                vrController.stop();
            }
            vrView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        // Destroy is the only handler that releases the controller and resets the preference;
        // completion and release only stop the controller and hide the view.
        if (isVrAvailable()) {
            if (vrController != null) {
                vrController.stop();
                vrController.release(true);
            }
            vrView.hide();
            PlayerPreferences.putBoolean("vr_check", Boolean.FALSE);
        }
    }


    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerRealease(Event event) {
        if (isVrAvailable()) {
            if (vrController != null) {
                vrController.stop();
            }
            vrView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoPlay(Event event) {
        if (isVrAvailable()) {
            // The controller is created on first use and shared with the view before setVrMode
            // runs, because setVrMode attaches its angle listener only when vrController is
            // already set.
            if (vrController == null) {
                vrController = new VrController(getPlayerContext());
                vrView.vrController = vrController;
            }
            vrController.start();
            boolean binocular = PlayerPreferences.getBooleanWithDefault("vr_check", false);

            if (FeatureSwitch.isEnabled()) {
                ((TaskScheduler) null).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getPlayerContext() != null && getPlayerContext().getPlayer() != null)
                            getPlayerContext().getPlayer().setBinocularMode(binocular);
                    }
                });
            } else {
                getPlayerContext().getPlayer().setBinocularMode(binocular);
            }
            // A true preference means binocular playback, shown with the normal view and no radar;
            // false shows VR mode with the radar.
            if (binocular) {
                vrView.setNormalMode();
            } else {
                vrView.setVrMode();
            }
            vrView.show();
        }
    }

    /**
     * Starts the controller and shows the view without reading the preference, so the view keeps
     * whatever mode it last had.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (isVrAvailable()) {
            if (vrController == null) {
                vrController = new VrController(getPlayerContext());
                vrView.vrController = vrController;
            }
            vrController.start();
            vrView.show();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        if (!isVrAvailable()) {
            return;
        }
        // Event data must be an Integer or null. 0 recenters the controller and returns to normal
        // mode, 2 enters VR mode, and null or any other value changes nothing.
        Integer mode = (Integer) event.data;
        if (mode == null) {
            return;
        }
        switch (mode) {
            case 0:
                if (vrController != null) {
                    vrController.recenter(false);
                }
                vrView.setNormalMode();
                break;
            case 2:
                vrView.setVrMode();
                break;
            default:
                break;
        }
    }

    // VR开关切换响应处理
    @Subscribe(eventType = {"kubus://vr/response/response_switch_vr_on"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVrSwitchOn(Event event) {
        // Makes the same preference-to-mode choice as real play, but skips the isVrAvailable check
        // and does not show the view.
        boolean binocular = PlayerPreferences.getBooleanWithDefault("vr_check", false);
        if (binocular) {
            if (vrController != null) {
                vrController.recenter(false);
            }
            vrView.setNormalMode();
        } else {
            vrView.setVrMode();
        }
    }

    /***
     * 更新直播VR回调状态
     * **/
    @Subscribe(eventType = {"kubus://player/notify/live_vr_listener"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setLiveVrListener(Event event) {
        if (event == null || event.data == null || !(event.data instanceof VrListener)) {
            return;
        }
        if (vrView != null) {
            VrListener listener = (VrListener) event.data;
            // Held weakly so the view does not keep an outside listener alive. The plugin itself
            // is passed as the anchor to onAttach.
            vrView.listener = new WeakReference<>(listener);
            listener.onAttach(vrView.plugin);
        }
    }

}
