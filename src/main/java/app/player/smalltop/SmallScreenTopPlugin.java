/*
 * Player plugin for the top bar, which shows the video title and hides or shows itself as the
 * player controls toggle. The constructor creates the view, links it back, registers for bus
 * events and sets mAttachToParent. The base-class callbacks and the bus subscriptions share the
 * same visibility rules. In multi-window mode the bar follows control visibility directly, while
 * most other paths keep it hidden in full screen. The title is written when the view inflates,
 * through initView, and again on each real video start.
 */
package app.player.smalltop;

import android.app.Activity;
import android.text.TextUtils;

import app.live.player.presenter.PresenterBase;
import app.plugin.config.PluginConfig;
import app.player.smalltop2.TopPluginBase;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

/**
 * 播放页顶部栏插件
 */
public class SmallScreenTopPlugin extends TopPluginBase implements PresenterBase {
    public SmallScreenTopView topView;
    public Activity activity;

    public SmallScreenTopPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        topView = new SmallScreenTopView(playerContext.getActivity(),
                playerContext.getLayerManager(), config.layerId);
        // The view's click handlers cast this reference back to SmallScreenTopPlugin to reach the
        // event bus.
        topView.plugin = this;
        mPlayerContext.getEventBus().register(this);
        activity = playerContext.getActivity();
        mAttachToParent = true;
    }

    /**
     * 方法描述：处理是否显示隐藏
     */
    @Override
    public void onControlVisibilityChanged(boolean visibility) {
        // Multi-window is checked first, so the bar follows control visibility even when the
        // player is not in small-screen mode.
        if(getPlayerContext().getActivity().isInMultiWindowMode()) {
            if (visibility) {
                topView.show();
            } else {
                topView.hide();
            }
            return;
        }

        // Outside multi-window mode, control changes in any mode other than small screen are
        // ignored and the bar keeps its current state.
        if (ModeManager.isSmallScreen(getPlayerContext())) {
            if (visibility) {
                topView.show();
            } else {
                topView.hide();
            }
        }
    }

    @Override
    public void initView() {
        // Called from the view's onInflate. With no player yet, the title stays as it was
        // inflated.
        if (mPlayerContext.getPlayer() != null) {
            String videoName = mPlayerContext.getPlayer().getVideoInfo().getTitle();
            // A null or empty title becomes an empty string, so the title view is cleared instead
            // of being given null.
            videoName = TextUtils.isEmpty(videoName) ? "" : videoName;
            topView.setText(topView.titleView, videoName);
        }
    }

    @Override
    public void onScreenLockUpdated(boolean lockScreenStatus) {
        // Full screen hides the bar whatever the lock state is.
        if (ModeManager.isFullScreen(this.mPlayerContext)) {
            this.topView.hide();
            return;
        }


        if (lockScreenStatus) {
            this.topView.hide();
        } else {
            this.topView.show();
        }

    }

    /**
     * 方法描述：播放页分屏时，处理顶部栏隐藏显示
     */
    @Override
    public void onScreenModeUpdated(int screenMode) {
        Event showChangeEvent;
        // The last control show or hide state is read from the sticky event. If none has been
        // posted yet, the mode change is ignored.
        showChangeEvent = mPlayerContext.getEventBus()
                .getStickyEvent("kubus://player/notification/notify_control_show_change");

        if(showChangeEvent == null) return;

        // The event data is cast to Boolean. When the controls are hidden, a mode change leaves
        // the bar as it is.
        if ((Boolean) showChangeEvent.data) {
            if(getPlayerContext().getActivity().isInMultiWindowMode()) {
                topView.show();
            } else {
                // Outside multi-window mode only mode 0 shows the bar. For example, mode 1 hides
                // it.
                if (screenMode == 0) {
                    topView.show();
                } else {
                    topView.hide();
                }
            }

        }
    }


    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onRealVideoStart(Event event) {
        // The same title refresh as initView, repeated for each real video start so the bar tracks
        // the current video.
        if (mPlayerContext.getPlayer() != null) {
            String videoName = mPlayerContext.getPlayer().getVideoInfo().getTitle();
            videoName = TextUtils.isEmpty(videoName) ? "" : videoName;
            topView.setText(topView.titleView, videoName);
        }
    }

    @Subscribe(eventType = {"kubus://player/request/show_control_continue"},threadMode = ThreadMode.MAIN ,priority = 1)
    public void showControl(Event event) {
        // Controls shown again bring the bar back, unless the player is in full screen.
        if(topView != null && !ModeManager.isFullScreen(getPlayerContext())) {
            topView.show();
        }
    }

    @Subscribe(eventType = {"kubus://player/request/hide_control"}, threadMode = ThreadMode.MAIN,priority = 1)
    public void hideControl(Event event) {
        if (topView != null) {
            topView.hide();
        }
    }

}
