/*
 * Runs a VR overlay on top of the player and drives a VrController from player bus events, but
 * only while isVrActive reports that the current media is VR video. The constructor builds the
 * lazily inflated VrRadarView, links the view back to this plugin as its presenter, registers for
 * events and clears the "vr_check" preference. Start events create the renderer on first use,
 * start it and show the view. Completion, release and destroy stop the renderer, and destroy also
 * releases it. Screen mode changes pause the renderer or show and hide the radar, then pass the
 * mode on to the renderer.
 */
package app.player.vr;

import android.view.View;

import app.core.middleware.service.feature.FeatureSwitch;
import app.plugin.config.PluginConfig;
import app.main.service.api.task.TaskScheduler;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;

public class VrPlugin extends AbsPlugin implements BasePresenter<VrRadarView>, OnInflateListener {

    /**
     * Created by the first start event while VR is active and handed to vrView, which needs it to
     * install its angle listener. It stays null until then, so every use checks for null.
     */
    public VrController renderer;

    public VrRadarView vrView;

    public VrPlugin(final PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // The view is placed in the placeholder looked up by this plugin's mName and drawn on
        // layer mLayerId.
        this.vrView = new VrRadarView(playerContext.getActivity(), playerContext.getLayerManager(), this.mLayerId, R.layout.player_overlay_vr, playerContext.getPluginManager().getViewPlaceholder(mName));
        this.vrView.presenter = this;
        this.vrView.setOnInflateListener(this);
        this.mAttachToParent = true;
        getPlayerContext().getEventBus().register(this);
        // "vr_check" holds the binocular choice that is read at video start. Clearing it here
        // means each new plugin begins with binocular mode off.
        PlayerPreferences.putBoolean("vr_check", Boolean.valueOf(false));
    }

    @Override
    public void onInflate() {
        // mHolderView stays unset until the lazy view is first inflated.
        this.mHolderView = this.vrView.getInflatedView();
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // When mPlayerContext is null, isVrActive returns false, so the second branch still hides
        // the view. The screen mode is reset to 0 only in the VR case.
        if (this.vrView != null && this.mPlayerContext != null && isVrActive()) {
            this.vrView.hideRadar();
            this.vrView.hide();
            ModeManager.changeScreenMode(this.mPlayerContext, 0);
        } else if (this.vrView != null && !isVrActive()) {
            this.vrView.hideRadar();
            this.vrView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerCompletion(Event event) {
        if (isVrActive()) {
            if (this.renderer != null) {
                this.renderer.stop();
            }
            this.vrView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        if (isVrActive()) {
            if (this.renderer != null) {
                this.renderer.stop();
                // Only the destroy event releases the renderer. Completion and release events just
                // stop it, and the same instance is started again later.
                this.renderer.release(true);
            }
            this.vrView.hide();
            PlayerPreferences.putBoolean("vr_check", Boolean.valueOf(false));
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerRealease(Event event) {
        if (isVrActive()) {
            if (this.renderer != null) {
                this.renderer.stop();
            }
            this.vrView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoPlay(Event event) {
        if (isVrActive()) {
            Event event2 = new Event("kubus://danmaku/notification/danmaku_btn_state_update");
            HashMap<String, Object> data = new HashMap();
            data.put("view_visibility", Integer.valueOf(View.VISIBLE));
            data.put("view_enable", Boolean.valueOf(false));
            event2.data = data;
            getPlayerContext().getEventBus().post(event2);
            if (this.renderer == null) {
                this.renderer = new VrController(getPlayerContext());
                this.vrView.renderer = this.renderer;
            }

            renderer.start();
            // Binocular mode comes from the "vr_check" preference and defaults to off when it is
            // unset.
            final boolean binocular = PlayerPreferences.getBooleanWithDefault("vr_check", false);
            if (FeatureSwitch.isEnabled()) {
                TaskScheduler taskScheduler = null;
                taskScheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (getPlayerContext() != null
                                && getPlayerContext().getPlayer() != null) {
                            getPlayerContext().getPlayer().setBinocularMode(binocular);
                        }
                    }
                });
            } else {
                // When FeatureSwitch is off, the mode is applied at once on the event thread.
                getPlayerContext().getPlayer().setBinocularMode(binocular);
            }

            // Binocular mode hides the radar, and single view shows it.
            if (binocular) {
                this.vrView.hideRadar();
            } else {
                this.vrView.showRadar();
            }
            this.vrView.show();
            // Posting to the inflated view runs the mode check from the view's message queue,
            // after show has been called.
            this.vrView.getInflatedView().post(new Runnable() {
                public void run() {
                    if (!ModeManager.isFullScreen(VrPlugin.this.getPlayerContext())) {
                        ModeManager.changeScreenMode(VrPlugin.this.getPlayerContext(), 2);
                    }
                }
            });
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // This event is delivered on the posting thread, so the view is shown through
        // runOnUiThread. The renderer is started even when no activity is available.
        if (isVrActive()) {
            if (this.renderer == null) {
                this.renderer = new VrController(getPlayerContext());
                this.vrView.renderer = this.renderer;
            }
            this.renderer.start();
            if (!(this.mPlayerContext == null || this.mPlayerContext.getActivity() == null)) {
                this.mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        VrPlugin.this.vrView.show();
                    }
                });
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        if (isVrActive()) {
            // The event data is the new screen mode, and a null value is ignored.
            Integer data = (Integer) event.data;
            if (data != null) {
                switch (data.intValue()) {
                    case 0:
                        if (this.renderer != null) {
                            this.renderer.pause();
                        }
                        this.vrView.hideRadar();
                        break;
                    case 2:
                        this.vrView.showRadar();
                        break;
                    default:
                        break;
                }
                if (this.renderer != null) {
                    // Every mode value is copied to the renderer, including values the switch does
                    // not handle.
                    this.renderer.screenMode = data;
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://vr/response/response_switch_vr_on", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVrSwitchOn(Event event) {
        // The renderer is paused and the radar hidden only when the binocular preference is set.
        if (PlayerPreferences.getBooleanWithDefault("vr_check", false)) {
            if (this.renderer != null) {
                this.renderer.pause();
            }
            this.vrView.hideRadar();
        }
    }

    /**
     * Returns false when the context, the player or its media info is null; otherwise it returns
     * whatever the media info reports.
     */
    public final boolean isVrActive() {
        return (this.mPlayerContext == null || this.mPlayerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getMediaInfo() == null) ? false : this.mPlayerContext.getPlayer().getMediaInfo().isVrVideo();
    }
}
