/*
 * Turns numbered player stats events into play-start and play-end tracking for the
 * PlayerController it wraps, reading that controller's items, player manager, timer and track id.
 * Each path builds a base map with PlayerController.buildReportMap. It then adds preload state,
 * retry flag, page track id, play mode and ad tracking fields, reports the map and posts it on the
 * player context's event bus. Fake-play extended items take shorter paths without those extras.
 * The start path also sets state the other paths read: it makes currentItem the pending item and
 * moves pendingMode into ctrlListener.
 */
package app.smallvideo.player.controller;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.stats.StatsReporter;
import c.q0.n.i.SpmHolder;
import app.core.debug.api.config.DebugConfig;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import app.player.pip.PlayerManager;
import app.preload.PreloadManager;
import app.preload.SmallVideoPreloadConfig;
import app.shortvideo.util.ShortVideoUtils;
import app.config.ConfigCenter;
import app.smallvideo.track.AdTrackReporter;
import shared.app.feed.support.report.PlayStatsReporter;
import app.core.tinywindow.gesture.permission.PipUtils;
import pay.util.PayUtils;
import video.config.TransitionConfig;
import java.util.HashMap;

import com.youku.android.smallvideo.preload.PreloadItem;
import com.youku.android.smallvideo.utils.SmallVideoAppAlarmUtils;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.Locale;
import java.util.Map;

public class PlayStatsListener implements PlayerManager.PlayerEventListener {
    public final PlayerController holder;

    public PlayStatsListener(PlayerController playerController) { this.holder = playerController; }

    /**
     * Codes 1 and 4 take the play-start path at the end of the method, 2 reports a play end, 3
     * fills the caller's map, and any other code returns at once.
     */
    public void onStatsEvent(int n, Map<String, String> map) {
        if (n != 1) {
            if (n == 2) {
                // The end report uses pendingItem, falling back to currentItem. The start path
                // sets pendingItem to currentItem, so both usually point to the item that started.
                FeedItemValue feedItemValue = this.holder.pendingItem;
                if (feedItemValue == null) {
                    feedItemValue = this.holder.currentItem;
                }
                // Fake-play items report an end with the fake flag and their play codes, then post
                // a freshly built map with no preload, timer or ad fields.
                if (ShortVideoUtils.isFakePlayExtend(feedItemValue)) {
                    PlayStatsReporter.reportVvEnd(this.holder.userTrackId, true,
                            (String) PlayerController.buildReportMap(this.holder).get("play_codes"));
                    if ((this.holder.playerManager != null) && this.holder.playerManager.getPlayerContext() != null) {
                        PlayerContext playerContext4 = this.holder.playerManager.getPlayerContext();
                        HashMap<String, String> reportMap4 = PlayerController.buildReportMap(this.holder);
                        if (playerContext4 != null) {
                            Event event3 = new Event("kubus://analytics/notification/on_update_vv_end_args");
                            event3.data = reportMap4;
                            playerContext4.getEventBus().post(event3);
                        }
                    }
                    return;
                }
                if ((this.holder.playerManager != null) && this.holder.playerManager.getPlayerContext() != null) {
                    PlayerUtils.bindItem(this.holder.playerManager.getPlayerContext(), feedItemValue);
                    HashMap<String, String> reportMap5 = PlayerController.buildReportMap(this.holder);
                    // reportVvEnd receives just the play codes; the fields added below reach only
                    // the event posted at the end of this branch.
                    PlayStatsReporter.reportVvEnd(this.holder.userTrackId, false, reportMap5.get("play_codes"));
                    PreloadItem preloadItem4 = PreloadManager.getInstance().getPreloadItem(feedItemValue);
                    reportMap5.put("preload_state", String.valueOf(preloadItem4.getStatus()));
                    reportMap5.put("preload_size", preloadItem4.getSize());
                    reportMap5.put("preload_interval", String.valueOf(preloadItem4.getIntervalTime()));
                    reportMap5.put("preplay_state", String.valueOf(preloadItem4.getPreplayStatus()));
                    if (this.holder.playerManager.isRetryPlay()) {
                        reportMap5.put("is_retry_play", "true");
                    }
                    if (!TextUtils.isEmpty(this.holder.userTrackId)) {
                        reportMap5.put("pageUserTrackId", this.holder.userTrackId);
                    }
                    if (this.holder.ctrlListener != null) {
                        reportMap5.put("microplaymode", this.holder.ctrlListener.mode);
                    }
                    // Time is accumulated before it is taken; if both totals come back 0.0, it is
                    // accumulated and taken once more. Full-screen seconds go to ts_hengping and
                    // normal seconds to ts_shuping, each with two decimals, so 3.456 becomes 3.46.
                    if (this.holder.timer != null) {
                        this.holder.timer.accumulatePlayTime();
                        double takeNormalSeconds2 = this.holder.timer.takeNormalSeconds();
                        double takeFullScreenSeconds2 = this.holder.timer.takeFullScreenSeconds();
                        if (takeNormalSeconds2 == 0.0d && takeFullScreenSeconds2 == 0.0d) {
                            this.holder.timer.accumulatePlayTime();
                            takeNormalSeconds2 = this.holder.timer.takeNormalSeconds();
                            takeFullScreenSeconds2 = this.holder.timer.takeFullScreenSeconds();
                        }
                        reportMap5.put("ts_hengping", String.format(Locale.CHINA, "%.2f", takeFullScreenSeconds2));
                        reportMap5.put("ts_shuping", String.format(Locale.CHINA, "%.2f", takeNormalSeconds2));
                        if (DebugConfig.isDebug()) {
                            String fullScreenSecondsText = reportMap5.get("ts_hengping");
                            String normalSecondsText = reportMap5.get("ts_shuping");
                        }
                    }
                    AdTrackReporter.trackAdPlay(feedItemValue, reportMap5);
                    AdTrackReporter.trackAdState(feedItemValue, reportMap5);
                    ShortVideoUtils.putPlayerModel(reportMap5, this.holder.playerManager.getPlayerContext());
                    PlayerContext playerContext = this.holder.playerManager.getPlayerContext();
                    // picture_in_picture is 1 only when the context holds Boolean.TRUE under
                    // hasInTinyWindow; a missing or other value gives 0.
                    Object inTinyWindow = playerContext != null ? playerContext.get("hasInTinyWindow") : Boolean.FALSE;
                    reportMap5.put("picture_in_picture", Boolean.TRUE.equals(inTinyWindow) ? "1" : "0");
                    reportMap5.put("hasPicInPicPermission", PipUtils.canShowPermission(DebugConfig.getAppContext()) ? "1" : "0");
                    PlayerContext playerContext5 = this.holder.playerManager.getPlayerContext();
                    // If the context is gone by now, the end has already been reported but no
                    // event is posted.
                    if (playerContext5 == null) {
                        return;
                    }
                    Event event4 = new Event("kubus://analytics/notification/on_update_vv_end_args");
                    event4.data = reportMap5;
                    playerContext5.getEventBus().post(event4);
                    return;
                }
                // Without a player or context, the end is still reported, with NO_PLAYER as its
                // code.
                PlayStatsReporter.reportVvEnd(this.holder.userTrackId, false, "NO_PLAYER");
                return;
            }
            if (n == 3) {
                // A null map means nothing is filled; the caller reads the result from its own
                // map.
                if (map != null) {
                    FeedItemValue feedItemValue3 = this.holder.pendingItem;
                    if (feedItemValue3 == null) {
                        feedItemValue3 = this.holder.currentItem;
                    }
                    HashMap<String, String> reportMap3 = PlayerController.buildReportMap(this.holder);
                    if (ShortVideoUtils.isFakePlayExtend(feedItemValue3)) {
                        // Fake-play items get only the base map.
                        map.putAll(reportMap3);
                        return;
                    }
                    PreloadItem preloadItem3 = PreloadManager.getInstance().getPreloadItem(feedItemValue3);
                    reportMap3.put("preload_state", String.valueOf(preloadItem3.getStatus()));
                    reportMap3.put("preload_size", preloadItem3.getSize());
                    reportMap3.put("preload_interval", String.valueOf(preloadItem3.getIntervalTime()));
                    reportMap3.put("preplay_state", String.valueOf(preloadItem3.getPreplayStatus()));
                    // The player manager is null-checked here because this path, unlike the end
                    // path, runs without one.
                    if (this.holder.playerManager != null && this.holder.playerManager.isRetryPlay()) {
                        reportMap3.put("is_retry_play", "true");
                    }
                    if (!TextUtils.isEmpty(this.holder.userTrackId)) {
                        reportMap3.put("pageUserTrackId", this.holder.userTrackId);
                    }
                    if (this.holder.ctrlListener != null) {
                        reportMap3.put("microplaymode", this.holder.ctrlListener.mode);
                    }
                    // Unlike the end path, time is taken first and accumulated only when both
                    // totals are 0.0.
                    if (this.holder.timer != null) {
                        double takeNormalSeconds = this.holder.timer.takeNormalSeconds();
                        double takeFullScreenSeconds = this.holder.timer.takeFullScreenSeconds();
                        if (takeNormalSeconds == 0.0d && takeFullScreenSeconds == 0.0d) {
                            this.holder.timer.accumulatePlayTime();
                            takeNormalSeconds = this.holder.timer.takeNormalSeconds();
                            takeFullScreenSeconds = this.holder.timer.takeFullScreenSeconds();
                        }
                        reportMap3.put("ts_hengping", String.format(Locale.CHINA, "%.2f", takeFullScreenSeconds));
                        reportMap3.put("ts_shuping", String.format(Locale.CHINA, "%.2f", takeNormalSeconds));
                    }
                    AdTrackReporter.trackAdPlay(feedItemValue3, reportMap3);
                    AdTrackReporter.trackAdState(feedItemValue3, reportMap3);
                    // Merged last, so these values replace any the caller had under the same keys.
                    map.putAll(reportMap3);
                }
                return;
            }
            if (n != 4) {
                return;
            }
        }
        ConfigCenter.getInstance();
        // The assignment makes currentItem the pending item before the check, so later end and
        // map-fill events use the item that started.
        if (ShortVideoUtils.isFakePlayExtend(this.holder.pendingItem = this.holder.currentItem)) {
            HashMap<String, String> reportMap = PlayerController.buildReportMap(this.holder);
            PlayerController.reportStartInterval(this.holder, n, reportMap);
            // SpmHolder.params are merged over the built map and win on shared keys. page_name
            // then names the custom event's page, with micro.fake when it is absent.
            reportMap.putAll(SpmHolder.params);
            String page = reportMap.get("page_name");
            StatsReporter.sendCustomEvent(page == null ? "micro.fake" : page, 19999, "micro.fakeplay", "",
                    "", reportMap);
            PlayStatsReporter.reportVvStart(this.holder.userTrackId, true, reportMap.get("play_codes"), reportMap);
            if ((this.holder.playerManager != null) && this.holder.playerManager.getPlayerContext() != null) {
                PlayerContext playerContext2 = this.holder.playerManager.getPlayerContext();
                if (playerContext2 != null) {
                    Event event = new Event("kubus://analytics/notification/on_update_vv_start_args");
                    event.data = reportMap;
                    playerContext2.getEventBus().post(event);
                }
            }
            return;
        }
        if ((this.holder.playerManager != null) && this.holder.playerManager.getPlayerContext() != null) {
            HashMap<String, String> reportMap2 = PlayerController.buildReportMap(this.holder);
            PlayerController.reportStartInterval(this.holder, n, reportMap2);
            PlayStatsReporter.reportVvStart(this.holder.userTrackId, false, reportMap2.get("play_codes"), reportMap2);
            PreloadItem preloadItem2 = PreloadManager.getInstance().getPreloadItem(this.holder.currentItem);
            reportMap2.put("preload_state", String.valueOf(preloadItem2.getStatus()));
            reportMap2.put("preload_size", preloadItem2.getSize());
            reportMap2.put("preload_interval", String.valueOf(preloadItem2.getIntervalTime()));
            reportMap2.put("preplay_state", String.valueOf(preloadItem2.getPreplayStatus()));
            if (this.holder.playerManager.isRetryPlay()) {
                reportMap2.put("is_retry_play", "true");
            }
            if (!TextUtils.isEmpty(this.holder.userTrackId)) {
                reportMap2.put("pageUserTrackId", this.holder.userTrackId);
            }
            // Each start moves pendingMode into a new MicroPlayMode and resets pendingMode to 0,
            // so a following start with no new mode reports 0; end and map-fill reports read this
            // object.
            this.holder.ctrlListener = new MicroPlayMode();
            this.holder.ctrlListener.mode = this.holder.pendingMode;
            this.holder.pendingMode = String.valueOf(0);
            reportMap2.put("microplaymode", this.holder.ctrlListener.mode);
            AdTrackReporter.trackAdPlay(this.holder.currentItem, reportMap2);
            AdTrackReporter.trackAdState(this.holder.currentItem, reportMap2);
            ShortVideoUtils.putPlayerModel(reportMap2, this.holder.playerManager.getPlayerContext());
            PlayerContext playerContext3 = this.holder.playerManager.getPlayerContext();
            if (playerContext3 != null) {
                Event event2 = new Event("kubus://analytics/notification/on_update_vv_start_args");
                event2.data = reportMap2;
                playerContext3.getEventBus().post(event2);
            }
            // Raise an alarm when the player's duration differs from the item's by more than a second.
            TransitionConfig configReader = SmallVideoPreloadConfig.Holder.INSTANCE;
            if (configReader.getBoolean(configReader.getNamespace(), "enableSunfireAlarmForDuration", "1")) {
                long upsDuration = FeedUtils.getMilliSeconds(this.holder.currentItem);
                long playerDuration;
                // Example: an item of 15000 ms with no player gives playerDuration -1, a gap of
                // 15001 ms, so the alarm fires; 15000 against 14500 does not.
                if (this.holder.playerManager.getPlayer() != null) {
                    playerDuration = this.holder.playerManager.getPlayer().getDuration();
                } else {
                    playerDuration = -1L;
                }
                if (Math.abs(upsDuration - playerDuration) > 1000L) {
                    // The alarm payload is a JSON-style object of vid, scheme, pv-spm-url and both
                    // durations, each written as a quoted string.
                    StringBuilder builder = new StringBuilder("{").append("\"vid\":")
                            .append("\"" + FeedUtils.getVid(this.holder.currentItem) + "\"")
                            .append(",\"scheme\":").append("\"" + PayUtils.getFragmentStringOrDefault(this.holder.fragment, "scheme_uri", "") + "\"")
                            .append(",\"pv-spm-url\":").append("\"" + ShortVideoUtils.getPvSpmUrl(this.holder.fragment) + "\"")
                            .append(",\"playerDuration\":").append("\"" + playerDuration + "\"").append(",\"upsDuration\":")
                            .append("\"" + upsDuration + "\"").append("}");
                    ShortVideoUtils.reportSunfireAlarm(SmallVideoAppAlarmUtils.SunfireAlarmType.PLAYER_DURATION_MISTAKE,
                            builder.toString(), null);
                }
            }
        } else {
            // Without a player or context, the start is reported with NO_PLAYER, and pendingMode
            // and ctrlListener are left unchanged for the next start.
            PlayStatsReporter.reportVvStart(this.holder.userTrackId, false, "NO_PLAYER",
                    PlayerController.buildReportMap(this.holder));
        }
    }

}
