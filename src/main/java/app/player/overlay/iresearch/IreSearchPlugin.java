/*
 * Counts watch time from position-change events and logs a heartbeat with the current video id
 * each time a minute accumulates. A remote switch read in the constructor decides whether the
 * plugin registers on the event bus at all. Pause, background pause, completion, start, resume and
 * real-video-start events each reset the counter and log the video id. getVid walks player, media
 * info and SDK video info, giving null if any of them is missing.
 */
package app.player.overlay.iresearch;

import android.text.TextUtils;

import core.helper.text.builder.StringHelper;
import app.core.platform.api.config.RemoteConfig;
import app.plugin.config.PluginConfig;
import shared.app.log.core.AppLog;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;

public class IreSearchPlugin extends AbsPlugin implements BasePresenter {
    private static final String TAG = "IreSearchPlugin";
    private static final String IRE_SEARCH_ENABLE = "is_ire_search_enable";

    /**
     * Fixed at construction; when false, no handler is registered, so none of the event methods
     * run.
     */
    public boolean ifEnable = true;
    /**
     * Milliseconds counted since the last reset or heartbeat, advanced by a fixed step per
     * position event.
     */
    public long watchedMs = 0;

    public IreSearchPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        // A remote value of 1, which is also the default when the key is absent, enables the
        // plugin; any other value disables it.
        ifEnable = RemoteConfig.getInt("new_youku_player_config", IRE_SEARCH_ENABLE, 1) == 1;
        if (ifEnable) {
            getPlayerContext().getEventBus().register(this);
        }
        if (AppLog.DEBUG) {
            AppLog.logVerbose(TAG, StringHelper.newBuilder("isEnableIreSearch:").append(ifEnable).toString());
        }
    }

    /**
     * Returns null when the context, player, media info or SDK video info is null, so callers must
     * accept a null id.
     */
    public final String getVid() {
        String vid = null;
        if (mPlayerContext != null) {
            if (mPlayerContext.getPlayer() != null) {
                if (mPlayerContext.getPlayer().getMediaInfo() != null
                        && mPlayerContext.getPlayer().getMediaInfo().sdkVideoInfo != null) {
                    vid = mPlayerContext.getPlayer().getMediaInfo().sdkVideoInfo.getVid();
                }
            }
        }
        return vid;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onCurrentPositionChangeEvent(Event event) {
        // A negative count is clamped to zero before adding.
        watchedMs = (watchedMs < 0) ? 0 : watchedMs;
        // Each event counts as 500 ms whatever the actual position, so 120 events make a
        // heartbeat: after 119 the count is 59500 and returns, and the 120th reaches 60000.
        watchedMs += 500;
        if (watchedMs < 60000) {
            return;
        }
        // Reset before reading the id, so the next heartbeat again needs 120 events.
        watchedMs = 0;
        String vid = getVid();
        // The heartbeat is logged only in debug builds and only when an id is available.
        if (!TextUtils.isEmpty(vid) && AppLog.DEBUG) {
            AppLog.logVerbose(TAG, StringHelper.concat("onVideoHeartBeat, vid:", vid));
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"},
            threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerCompletion(Event event) {
        // Resetting here means watch time never carries across playback boundaries.
        watchedMs = 0;
        String vid = getVid();
        if (AppLog.DEBUG) {
            AppLog.logVerbose(TAG, StringHelper.concat("onPlayerCompletion, vid:", vid));
        }
        if (!TextUtils.isEmpty(vid)) {

        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause",
            "kubus://player/notification/background_pause"},
            threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerPause(Event event) {
        // Covers both a user pause and a background pause, each restarting the minute count.
        watchedMs = 0;
        String vid = getVid();
        if (AppLog.DEBUG) {
            AppLog.logVerbose(TAG, StringHelper.concat("onPlayerPause, vid:", vid));
        }
        if (!TextUtils.isEmpty(vid)) {

        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"},
            threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerRealVideoStart(Event event) {
        watchedMs = 0;
        String vid = getVid();
        if (AppLog.DEBUG) {
            AppLog.logVerbose(TAG, StringHelper.concat("onPlayerRealVideoStart, vid:", vid));
        }
        if (!TextUtils.isEmpty(vid)) {

        }
    }

    /**
     * Handles both start and background resume; the log label says resume for either.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_start",
            "kubus://player/notification/background_resume"},
            threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerStart(Event event) {
        watchedMs = 0;
        String vid = getVid();
        if (AppLog.DEBUG) {
            AppLog.logVerbose(TAG, StringHelper.concat("onPlayerResume, vid:", vid));
        }
        if (!TextUtils.isEmpty(vid)) {

        }
    }
}
