/*
 * Drives the full-screen top bar. The plugin builds a FullscreenTopView, makes itself the view's
 * listener, and registers on the player event bus so that screen-mode, video-start and cut-mode
 * events reach its subscriber methods. Control-visibility, lock and screen-mode callbacks decide
 * whether the bar is shown. After a toggle or a mode switch, updateVideoCutLayout pads the bar
 * around the video and the display cutout. Button presses in the view come back as showPanel,
 * hidePanel and release, and each of these posts an event on the bus rather than acting directly.
 * The view calls initView once it inflates, which fills in the title and the cutout spacing.
 */
package app.player.plugin.fullscreentop;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.live.player.presenter.PlayerPresenter;
import app.log4.ViewUtils;
import app.player.helpers.AppConfig;
import app.player.helpers.FullscreenUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.TopBarUtils;
import app.plugin.config.PluginConfig;
import app.player.smalltop2.TopPluginBase;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

public class FullscreenTopPlugin extends TopPluginBase implements PlayerPresenter {
    public FullscreenTopView topView;
    /**
     * Holds the last video size from the size request where both sides were non-zero. Both values
     * start at 0, and the vertical-video branch of updateVideoCutLayout reuses them without asking
     * for a new size.
     */
    public int videoWidth;
    public int videoHeight;

    public FullscreenTopPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // 全屏顶部bar
        topView = new FullscreenTopView(playerContext.getActivity(), playerContext.getLayerManager(), config.layerId);
        // The listener must be set before the view inflates, because onInflate calls
        // listener.initView and the sync and more buttons call the listener without a null check.
        topView.listener = this;

        // Registering on the bus is what lets the @Subscribe methods below receive screen-mode,
        // real-start and cut-mode events.
        mPlayerContext.getEventBus().register(this);

        mAttachToParent = true;
    }

    @Override
    public void showPanel() {
        // Reached from the back button in the top view. The actual back handling is left to
        // whoever subscribes to this back-click notification.
        MiscUtils.postEvent("kubus://player/notification/on_player_back_click", mPlayerContext.getEventBus());
    }

    @Override
    public void hidePanel() {
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            // Reached from the sync button. The guard skips the post when no context or bus is
            // available.
            MiscUtils.postEvent("kubus://player/notification/seltenex/sync", mPlayerContext.getEventBus());
        }
    }

    @Override
    public void onControlVisibilityChanged(boolean show) {
        // While the screen is locked the bar keeps its current state, so a tap that shows the
        // controls does not bring the bar back.
        if (ModeManager.isLockScreen(mPlayerContext)) {
            return;
        }

        // In multi-window mode the bar is hidden whatever the value of show.
        if (getPlayerContext().getActivity().isInMultiWindowMode()) {
            topView.hide();
        } else {
            // Outside both full-screen modes nothing changes, so control toggles on the small
            // screen leave the bar alone.
            if (ModeManager.isFullScreen(getPlayerContext()) || ModeManager.isVerticalFullScreen(getPlayerContext())) {
                if(show) {
                    topView.show();
                }else {
                    topView.hide();
                }
                // The layout is recomputed after every toggle so that the padding matches the
                // current video shape.
                updateVideoCutLayout();
            }
        }
    }
    @Override
    public void initView(){
        if(mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null) {
            String title = mPlayerContext.getPlayer().getVideoInfo().getTitle();
            // A null or empty title is shown as an empty string.
            topView.setText(topView.titleView, TextUtils.isEmpty(title)?"":title);
        }
        // Cutout spacing is applied only on devices with a display cutout, and only when the
        // inflated root is a ViewGroup, because setCutoutParams takes one.
        if (getActivity() != null && FullscreenUtils.isCutout(getActivity()) && topView.getInflatedView() instanceof ViewGroup) {
            FullscreenUtils.setCutoutParams((ViewGroup) topView.getInflatedView(), getActivity());
        }
    }
    @Override
    public void onScreenLockUpdated(boolean isLocked) {
        // Only regular full screen reacts to the lock; vertical full screen is not checked here.
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }
        if (isLocked) {
            topView.hide();
        } else {
            topView.show();
        }
    }

    @Override
    public void onScreenModeUpdated(int screenMode) {
        // The sticky control-visibility event holds the last posted state, so the mode change can
        // be matched to whether the controls are currently showing.
        Event event  = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if(event != null) {
            if((boolean) event.data) {
                // With the controls showing, mode 0 hides the bar and any other mode shows it.
                // With the controls hidden, or before any sticky event exists, nothing changes.
                if(screenMode == 0) {
                    topView.hide();
                }else {
                    topView.show();
                }
            }
        }
    }

    /**
     * Sets the bar's padding relative to the video. Each step needs a context, a player with video
     * info and an inflated view; if any of these is missing, the method returns without doing
     * anything.
     */
    public final void updateVideoCutLayout() {
        if(mPlayerContext != null){
            if(mPlayerContext.getPlayer() != null){
                if(mPlayerContext.getPlayer().getVideoInfo() != null){
                    if(topView.isInflated()) {
                        // Vertical videos and the mode checked by isDordeNiaMode use the cached
                        // size with the flag set to true, and then also get cutout and top-bar
                        // padding.
                        if (app.player.helpers.PlayerUtils.isVerticalVideo(mPlayerContext) || PlayerHelper.isDordeNiaMode(mPlayerContext)) {
                            app.player.util3.PlayerUtils.adjustVideoPadding((ViewGroup) topView.getInflatedView()
                                    , mPlayerContext.getVideoView()
                                    , mPlayerContext.getActivity()
                                    , true, videoWidth, videoHeight);

                            if(mPlayerContext != null){
                                if(mPlayerContext.getPlayer() != null){
                                    if(mPlayerContext.getPlayer().getVideoInfo() != null){
                                        if ((app.player.helpers.PlayerUtils.isVerticalVideo(mPlayerContext) || PlayerHelper.isDordeNiaMode(mPlayerContext))
                                                && topView.isInflated()) {
                                            FullscreenUtils.setCutoutParams((ViewGroup)topView.getInflatedView(),mPlayerContext.getActivity());
                                            TopBarUtils.applyTopBarPadding((ViewGroup)topView.getInflatedView(),mPlayerContext.getActivity());
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any failure of the synchronous size request, such as a null reply, a
                            // missing key or a non-integer value, is caught and leaves size at {0,
                            // 0}.
                            int[] size = {0, 0};
                            try {
                                Map request_video_size = (Map)ViewUtils.requestValue(getPlayerContext(), new Event("kubus://player/request/request/request_video_size"));
                                size[0] = (int) request_video_size.get("width");
                                size[1] = (int) request_video_size.get("height");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The cache is replaced only when both sides are non-zero. For
                            // example, a reply of width 1920 and height 0 keeps the previous size.
                            if( size[0] != 0 && size[1] != 0){
                                videoWidth = size[0];
                                videoHeight = size[1];
                            }
                            // The two calls differ only in the boolean flag, which here follows
                            // the AppConfig enabled setting.
                            if (AppConfig.getInstance().enabled) {
                                app.player.util3.PlayerUtils.adjustVideoPadding((ViewGroup) topView.getInflatedView()
                                        , mPlayerContext.getVideoView()
                                        , mPlayerContext.getActivity(),
                                        true, videoWidth, videoHeight);
                            } else {
                                app.player.util3.PlayerUtils.adjustVideoPadding((ViewGroup) topView.getInflatedView()
                                        , mPlayerContext.getVideoView()
                                        , mPlayerContext.getActivity(),
                                        false, videoWidth, videoHeight);
                            }

                        }
                    }
                }
            }
        }

    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        Integer screenMode = (Integer) event.data;
        if (screenMode == null) {
            return;
        }
        switch (screenMode) {
            // Mode 1 shows the bar. Modes other than 0 and 1 leave visibility unchanged but still
            // get the cutout update below.
            case 1:
                topView.show();
                //延时再更新一次布局
                runDelay(new Runnable() {
                    @Override
                    public void run() {
                        updateVideoCutLayout();
                    }
                }, 500L);
                break;
            case 0:
                topView.hide();
                break;
        }
        // The cutout update runs for every non-null mode, including mode 0 after the bar has been
        // hidden.
        if (getActivity() != null && FullscreenUtils.isCutout(getActivity()) && topView.getInflatedView() instanceof ViewGroup) {
            FullscreenUtils.setCutoutParams((ViewGroup) topView.getInflatedView(), getActivity());
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/notify_change_video_cut_mode"},
            threadMode = ThreadMode.POSTING, priority = 1)
    public void onVideoSizeChanged(Event event) {
        // The title is refreshed whenever a video really starts or the cut mode changes, so a new
        // video's title replaces the old one.
        if(mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null) {
            String title = mPlayerContext.getPlayer().getVideoInfo().getTitle();
            topView.setText(topView.titleView, TextUtils.isEmpty(title)?"":title);
        }
        // The layout is recomputed here only in regular full screen; vertical full screen relies
        // on the other callers.
        if (ModeManager.isFullScreen(mPlayerContext)) {
            updateVideoCutLayout();
        }
    }

    @Override
    public void release() {
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            // Reached from the more button. The switch back to screen mode 0 is requested before
            // the more-click notification is posted.
            ModeManager.changeScreenMode(mPlayerContext, 0);
            MiscUtils.postEvent("kubus://seltenex/room/on_top_more_click", mPlayerContext.getEventBus());
        }
    }

}
