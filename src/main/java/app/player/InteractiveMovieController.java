/*
 * Fetches video info for interactive movie branches and feeds it to the player through the event
 * bus. The constructor registers the instance on the bus, so preload requests call
 * requestVideoInfo with preload set and keep results in preloadedInfos. Switch requests reuse a
 * preloaded entry fetched at the same position or request afresh. A successful result for a switch
 * reaches notifyVideoInfo, which posts a sticky success event and caches the info on the player.
 * Every switch empties preloadedInfos.
 */
package app.player;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.player.core.data.InteractivePlayVideoInfo;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.AbrQualityHelper;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.player.settings.clarity.PlayerSettings;
import app.player2.Player;
import app.player2.UpsVideoInfoRequest;
import app.player2.VideoInfoRequest;
import app.player2.tracking.MelroVikTracker;
import app.common.helpers.MiscUtils;
import app.media.ups.callback.DisplayCallback;
import app.video.playback.error.GoPlayException;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class InteractiveMovieController {
    /**
     * Preloaded branch info keyed by vid; a Hashtable, whose methods are synchronized, written
     * from the request callback and read and cleared by the switch handler.
     */
    public Hashtable<String, SdkVideoInfo> preloadedInfos = new Hashtable<>();
    public PlayerContext playerContext;
    public Player player;
    public UpsVideoInfoRequest upsRequester;

    public InteractiveMovieController(PlayerContext playerContext, MelroVikTracker playTracker) {
        this.playerContext = playerContext;
        // Registering here is what makes the two @Subscribe handlers below receive bus events.
        playerContext.getEventBus().register(this);
        player = playerContext.getPlayer();
        upsRequester = new UpsVideoInfoRequest(playerContext.getContext(), playerContext.getPlayerConfig(), playTracker);
    }

    public final void notifyVideoInfo(SdkVideoInfo info) {
        VideoUrlInfo urlInfo = new VideoUrlInfo(info);
        Event event = new Event("kubus://player/notification/on_get_youku_video_info_success");
        HashMap map = new HashMap<>();
        map.put("video_url_info", urlInfo);
        event.data = map;
        // Sticky posting keeps the event for subscribers that register after it is posted.
        playerContext.getEventBus().postSticky(event);
        playerContext.getPlayer().setVideoInfoCache(info);
    }

    /**
     * An empty vid does nothing, which is how both handlers' null-data defaults end up as no-ops.
     */
    public final void requestVideoInfo(String vid, int position, boolean preload) {
        if (!TextUtils.isEmpty(vid)) {
            InteractivePlayVideoInfo.Builder builder = new InteractivePlayVideoInfo.Builder(vid);
            builder.position = position;
            PlayVideoInfo info = new InteractivePlayVideoInfo(builder);
            // Any quality other than 3 is replaced: 4 when the default quality is 99 and
            // updateMonthlyMark for the firstTimeOfThisMonthForDolby key returns true, otherwise
            // the default quality itself.
            if (info.quality != 3) {
                if (PlayerSettings.getDefaultQuality() == 99 && AbrQualityHelper.updateMonthlyMark("firstTimeOfThisMonthForDolby")) {
                    info.quality = 4;
                } else {
                    info.quality = PlayerSettings.getDefaultQuality();
                }
            }
            // Adolescent mode attaches a fresh upsParamMap extra carrying mode=young to this
            // request.
            if (MiveFenManager.isAdolescentMode(this.playerContext.getContext())) {
                HashMap map = new HashMap<>();
                info.putExtra("upsParamMap", map);
                map.put("mode", "young");
            }
            MiscUtils.logWithPrefix("interactiveMoviePreload ", vid, "YKPlayer.UPSRetry");
            this.upsRequester.requestVideoInfo(info, new VideoInfoRequest.Callback2() {
                @Override
                public void onFailed(GoPlayException error) {
                    AdapterForTLog.loge("YKPlayer.UPSRetry", "interactiveMoviePreload error" + error);
                    // Failures are announced on the bus only for a switch; a failed preload is
                    // just logged.
                    if (!preload) {
                        Event event = new Event("kubus://player/notification/on_get_video_info_failed");
                        HashMap errorData = new HashMap<>();
                        errorData.put("go_play_exception", error);
                        event.data = errorData;
                        InteractiveMovieController.this.playerContext.getEventBus().post(event);
                    }
                }

                @Override
                public void onSuccess(SdkVideoInfo result) {
                    new VideoUrlInfo(result).prepare();
                    boolean debuggable = DebugConfig.debug;
                    // A preload at position 0 is prepared but not stored, so a later switch to
                    // that vid at position 0 requests the info again.
                    if (preload) {
                        if (position != 0) {
                            InteractiveMovieController.this.preloadedInfos.put(vid, result);
                        }
                    } else {
                        InteractiveMovieController.this.notifyVideoInfo(result);
                    }
                }

                @Override
                public void onPartial(DisplayCallback displayCallback) {}
            });
        }
    }

    @Subscribe(eventType = "kubus://player/request/preload_interactive_video_branchs", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPreloadCmdReceive(Event event) {
        // Missing data gives position -1 and an empty vid, which requestVideoInfo ignores.
        Map data = (Map) event.data;
        int position;
        String vid;
        if (data != null) {
            position = (Integer) data.get("currentPosition");
            vid = (String) data.get("value");
        } else {
            position = -1;
            vid = "";
        }
        requestVideoInfo(vid, position, true);
    }

    @Subscribe(eventType = "kubus://player/request/switch_interactive_video_branch", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSelectMovieCmdReceive(Event event) {
        Map data = (Map) event.data;
        String vid;
        int position;
        if (data != null) {
            vid = (String) data.get("value");
            position = (Integer) data.get("currentPosition");
        } else {
            vid = "";
            position = -1;
        }
        // Switching to the vid already playing only clears the preloads.
        if (!vid.equals(playerContext.getPlayer().getVideoInfo().getVid())) {
            // Use the preloaded branch only if it was fetched for the same position
            if (preloadedInfos.get(vid) != null && InteractivePlayVideoInfo.positionOf(preloadedInfos.get(vid)) == position) {
                notifyVideoInfo(preloadedInfos.get(vid));
            } else {
                // A preload stored for another position falls through to a fresh non-preload
                // request, whose failure is posted on the bus.
                requestVideoInfo(vid, position, false);
            }
        }
        // Runs on every switch, so preloads fetched for other branches are discarded once a branch
        // is chosen.
        preloadedInfos.clear();
    }
}
