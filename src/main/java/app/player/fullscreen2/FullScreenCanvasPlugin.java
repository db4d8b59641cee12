/*
 * Keeps the full-screen video canvas mode in the "screen_mode" preference and announces each
 * change as a sticky bus event, all driven by bus notifications. The constructor registers the
 * plugin on the event bus, so its three subscriber methods are live from creation. The end of a
 * scale gesture picks the next canvas mode in landscape full screen, or switches the screen mode
 * elsewhere. A screen mode change to 2 resets the canvas to 0, and a back click while active
 * routes to the home tab and finishes the activity.
 */
package app.player.fullscreen2;

import android.app.Activity;

import app.format.PlanetUtils;
import app.player.helpers.PlayerUtHelper;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.util3.PlayerPreferences;

import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;

public class FullScreenCanvasPlugin extends AbsPlugin {
    /**
     * Taken from the context once, at construction, and used only for the vid and showid in
     * tracking.
     */
    public final Player player;

    public FullScreenCanvasPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        player = playerContext.getPlayer();
        playerContext.getEventBus().register(this);
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING, eventType = "kubus://player/notification/on_player_back_click")
    public void back(Event event) {
        // Ignored when the plugin is inactive or there is no activity; the navigation is started
        // before the current activity finishes.
        if (isActive()) {
            if (mPlayerContext != null && mPlayerContext.getActivity() != null) {
                Activity activity = mPlayerContext.getActivity();
                Nav nav = new Nav(activity);
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_CLEAR_TASK
                nav.h.addFlags(67141632);
                nav.k("youku://honorroot/tab/home");
                mPlayerContext.getActivity().finish();
            }
        }
    }

    /**
     * Persists first and then posts, so readers of the preference and of the sticky event see the
     * same value; the payload is a one-entry map under key "value".
     */
    public void changeCanvas(int jxCanvas) {
        PlayerPreferences.putInt("screen_mode", jxCanvas);
        Event event = new Event("kubus://player/notification/notify_change_video_cut_mode");
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("value", jxCanvas);
        event.data = map;
        mPlayerContext.getEventBus().postSticky(event);

    }



    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING, eventType = "kubus://gesture/notification/on_gesture_scale_end")
    public void onGestureScaleEnd(Event event) {
        // Landscape full screen only: neither small screen nor vertical full screen, and then full
        // screen itself.
        if (!ModeManager.isSmallScreen(mPlayerContext) && !ModeManager.isVerticalFullScreen(mPlayerContext)) {
            if (ModeManager.isFullScreen(mPlayerContext)) {
                // The event data must be a non-null Boolean, since unboxing null would throw.
                boolean delta = (boolean) event.data;
                if (delta) {
                    // Example: with screen_mode 0 or 1, a true event moves to 4 and is tracked as
                    // a finger change; at 4 a true event does nothing.
                    if (PlayerPreferences.getIntWithDefault("screen_mode", 0) == 0 || PlayerPreferences.getIntWithDefault("screen_mode", 0) == 1) {
                        changeCanvas(4);
                        trackCanvasSetting(true);
                    }
                } else {
                    // A false event at 1 or 4 returns the canvas to 0; at 0 or any other value it
                    // changes the screen mode to 0 instead.
                    if (PlayerPreferences.getIntWithDefault("screen_mode", 0) == 1
                            || PlayerPreferences.getIntWithDefault("screen_mode", 0) == 4) {
                        changeCanvas(0);
                        trackCanvasSetting(false);
                    } else {
                        ModeManager.changeScreenMode(mPlayerContext, 0);
                    }
                }
            }

        } else {
            // Outside landscape full screen the event only switches the screen mode: true to 1,
            // false to 0.
            if (mPlayerContext != null) {
                boolean delta = (boolean) event.data;
                if (delta) {
                    ModeManager.changeScreenMode(mPlayerContext, 1);

                } else {
                    ModeManager.changeScreenMode(mPlayerContext, 0);
                }
            }
        }
    }

    /**
     * Runs at priority 2; only a change to screen mode 2 resets the canvas, which also re-posts
     * the sticky event.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.POSTING, eventType = "kubus://player/notification/on_screen_mode_changed")
    public void onScreenModeChanged(Event event) {
        //监听视频横竖屏切换
        if (event != null && event.data instanceof Integer
                && ((Integer) event.data == 2)) {
            changeCanvas(0);
        }
    }

    /**
     * 画幅调整上报
     */
    public void trackCanvasSetting(boolean fingerMode) {
        // fingerMode picks both the event name and the spm: true comes from the switch to 4, false
        // from the return to 0; a null uid is sent as an empty string and pu_type is always "1".
        HashMap<String, String> map = new HashMap<>();
        String spmV2 = fingerMode ? "fullplayer.qpms_ppss" : "fullplayer.qpms_initial";
        map.put("vid", player.getMediaInfo().getVid());
        map.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
        map.put("showid", player.getMediaInfo().getShowId());
        map.put("pu_type", "1");

        String eventName = fingerMode ? "qpms_ppss" : "qpms_initial";
        PlayerUtHelper.trackWithSpm(eventName, map, spmV2);
    }
}
