package com.youku.player2.plugin.fullscreenplaycontorl;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.evnelor.util.PlayerUtil;
import app.player.cluster.FullScreenPlayControlView;
import app.player.control2.PlayerControlPlugBase2;
import app.player.helpers.PlayerUtils2;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The full-screen play control bar: it owns the {@link FullScreenPlayControlView}, opens the
 * panels its entries ask for (speed, quality, series), switches the danmaku, sends the viewer
 * into the free-view (viv) mode for highlights, and tracks the bar's clicks and exposures.
 * When the danmaku entry needs room, entries are hidden one level at a time
 * ({@link HideableEntries}, in order).
 */
public class FullPlayerControllerPlugin extends PlayerControlPlugBase2<FullScreenPlayControlView> {

    /** The entries given up, in this order, to make room for the danmaku entry. */
    public enum HideableEntries {
        SOUND, SPEED, QUALITY, SERIES
    }

    /** How many entries are given up for room; 0 keeps all. Reset on each new video. */
    public int hideLevel;
    public final Set<HideableEntries> hideEntriesSet = new HashSet<>();
    /** The entry views that were showing when hideForRoom hid them; shown again on a new video. */
    private final Set<View> roomHiddenViews = new HashSet<>();
    public boolean hasRequestedPanelData;
    /** The link and track key of the operation activity icon, as last announced. */
    public String activityJumpUrl;
    public String activityKey;
    /** Keeps the free-view points off the progress bar. */
    public boolean suppressFvvPoints;

    public FullPlayerControllerPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }

    @Override
    public FullScreenPlayControlView createView(PlayerContext playerContext) {
        ViewPlaceholder viewPlaceholder = playerContext.getPluginManager().getViewPlaceholder(mName);
        return new FullScreenPlayControlView(context, playerContext.getLayerManager(), mLayerId,
                R.layout.look_player_overlay_full_play_control, viewPlaceholder, pluginConfig);
    }

    /** The bar shows only in full screen; the small player has its own controls. */
    @Override
    public void onControlVisibilityChanged(boolean visible) {
        super.onControlVisibilityChanged(visible && !ModeManager.isSmallScreen(mPlayerContext));
    }

    @Override
    public void onScreenModeChanged2(int mode) {
        onControlVisibilityChanged(app.player.helpers.PlayerHelper.isControlShown(mPlayerContext));
    }

    @Override
    public void updateUiState() {
        updateVideoSizeLayout();
        updateSpeedEntry();
        updateQualityEntry();
        updateSeriesEntry();
    }

    /** Whether the page plays an interactive (ISV) video. */
    public boolean isISVMode() {
        return PlayerUtils2.isIsvVideo(mPlayerContext);
    }

    public boolean hasSubtitle() {
        return player != null && player.getMediaInfo() != null && PlayerUtil.hasSubtitle(player.getMediaInfo().sdkVideoInfo);
    }

    /** Hides the entry's view when the hide level has reached it; true when hidden. */
    private boolean hideForRoom(HideableEntries entry, View entryView) {
        if (hideLevel <= entry.ordinal()) {
            return false;
        }
        hideEntriesSet.add(entry);
        if (entryView != null && view.isInflated()) {
            if (entryView.getVisibility() == View.VISIBLE) {
                roomHiddenViews.add(entryView);
            }
            entryView.setVisibility(View.GONE);
        }
        return true;
    }

    public void updateVideoSizeLayout() {
        hideForRoom(HideableEntries.SOUND, view.soundBtn);
    }

    public void updateSpeedEntry() {
        if (hideForRoom(HideableEntries.SPEED, view.beisuBtn) && view.beisuRealBtn != null) {
            view.beisuRealBtn.setVisibility(View.GONE);
        }
    }

    public void updateQualityEntry() {
        if (hideForRoom(HideableEntries.QUALITY, view.definitionBtn)) {
            view.setDefinitionAutoVisible(false);
        }
    }

    public void updateSeriesEntry() {
        hideForRoom(HideableEntries.SERIES, view.seriesBtn);
    }

    public void onClickBeisu() {
        MiscUtils.postEvent("kubus://function/notification/change_speed_view_show", mPlayerContext.getEventBus());
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        trackClickSimple(getSpm("fullplayer", "speed_entry"), "speed_entry");
    }

    public void onClickDefinition() {
        MiscUtils.postEvent("kubus://function/notification/change_quality_show", mPlayerContext.getEventBus());
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        trackClickSimple(getSpm("fullplayer", "qxd_entry"), "qxd_entry");
    }

    /** Asks for the series and recommend lists once per video, before their panels open. */
    public void requestPanelData() {
        hasRequestedPanelData = true;
        MiscUtils.postEvent("kubus://player/request/request_series_panel_data", mPlayerContext.getEventBus());
    }

    /** Leaves full screen for the small player. */
    public void goBack() {
        ModeManager.changeScreenMode(mPlayerContext, 0);
        trackClickSimple(getSpm("fullplayer", "back"), "back");
    }

    /** Opens (open) or closes the danmaku; simplest asks for its simplest mode. positionSec is tracked. */
    public void switchDanmaku(boolean fromUser, boolean open, boolean simplest, int positionSec, HashMap<String, String> args) {
        Event event = new Event(open ? "kubus://danmaku/request/danmaku_open" : "kubus://danmaku/request/danmaku_close");
        HashMap<String, Object> data = new HashMap<>();
        data.put("fromUser", fromUser);
        data.put("simplest", simplest);
        event.data = data;
        mPlayerContext.getEventBus().post(event);
        trackDanmakuSwitch(fromUser, open, simplest, positionSec, args);
    }

    public void openDanmaku() {
        switchDanmaku(true, true, false, player != null ? player.getCurrentPosition() / 1000 : 0, null);
    }

    /** Opens the danmaku input; from is 0 for the input entry, 1 for the fast-send text. */
    public void openDanmakuInput(int from) {
        Event event = new Event("kubus://danmaku/request/full_control_danmaku_click");
        HashMap<String, Object> data = new HashMap<>();
        data.put("value", from);
        event.data = data;
        mPlayerContext.getEventBus().post(event);
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        trackClickSimple(getSpm("fullplayer", "danmusend"), "danmusend");
    }

    /** Points out the danmaku switch with a tip while the danmaku is off. */
    public void updateOpenDanmakuHint2(boolean show) {
        if (show) {
            view.showTopTip("\u70b9\u51fb\u5f00\u542f\u5f39\u5e55", true);
        }
    }

    /** Tells the page that gift effects were turned on (1) or off (0). */
    public void notifyRewardSwitch(int state) {
        Event event = new Event("kubus://player/notification/reward_switch_change");
        event.data = state;
        mPlayerContext.getEventBus().post(event);
    }

    /** Tells the free-view tips that a point's tip is on screen, so they do not show over it. */
    public void notifyVicTipsShown() {
        MiscUtils.postEvent("kubus://function/notification/update_vic_entry", mPlayerContext.getEventBus());
    }

    /** Plays a highlight (a vid or its content) in the free-view mode. */
    public void playHighlight(String target, String scm, String spmCD) {
        enterVivModeWithTrack(target, scm, spmCD);
    }

    /** Enters the free-view mode on vid, passing scm and the spm for its exit tracking. */
    public void enterVivModeWithTrack(String vid, String scm, String spmCD) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        Event event = new Event("kubus://player/request/enter_viv_mode");
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid);
        args.put("scm", scm);
        args.put("spm", getSpm(spmCD));
        event.data = args;
        mPlayerContext.getEventBus().post(event);
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
    }

    /** A track map with the spm of spmCD and the video's vid and sid. */
    public HashMap<String, String> buildTrackParams(String spmCD) {
        return withIds(getSpm(spmCD), null);
    }

    private HashMap<String, String> withIds(String spm, Map<String, String> args) {
        HashMap<String, String> map = new HashMap<>();
        if (args != null) {
            map.putAll(args);
        }
        map.put("spm", spm);
        String vid = safeGetVid();
        if (vid != null) {
            map.put("vid", vid);
        }
        String sid = safeGetSid();
        if (sid != null) {
            map.put("sid", sid);
        }
        return map;
    }

    public void trackClickSimple(String spm, String moduleName) {
        trackClick(moduleName, withIds(spm, null));
    }

    public void trackClickWithIds(String spm, String moduleName, Map<String, String> args) {
        trackClick(moduleName, withIds(spm, args));
    }

    public void trackHighlightClick(String spm, String moduleName, HashMap<String, String> args) {
        trackClickWithIds(spm, moduleName, args);
    }

    public void trackExposureWithVidSid(String spmCD, HashMap<String, String> args) {
        trackExposure(withIds(getSpm(spmCD), args));
    }

    public void trackExposureWithParams(String spmCD, HashMap<String, String> args) {
        trackExposureWithVidSid(spmCD, args);
    }

    public void trackExposureSimple(String spmCD, String scm, HashMap<String, String> args) {
        HashMap<String, String> map = withIds(getSpm(spmCD), args);
        if (!TextUtils.isEmpty(scm)) {
            map.put("scm", scm);
        }
        trackExposure(map);
    }

    /** An exposure sent once per spm until the next video. */
    public void trackExposureOnce(String spmCD, String scm, String moduleName, HashMap<String, String> args) {
        HashMap<String, String> map = withIds(getSpm(spmCD), args);
        if (!TextUtils.isEmpty(scm)) {
            map.put("scm", scm);
        }
        map.put("arg1", moduleName);
        trackExposure(map, true);
    }

    public void trackCustomExposure(String spmCD, String scm, String eventName, HashMap<String, String> args) {
        HashMap<String, String> map = withIds(getSpm(spmCD), args);
        if (!TextUtils.isEmpty(scm)) {
            map.put("scm", scm);
        }
        trackCustomEvent(2201, eventName, map);
    }

    public void trackDanmakuSwitch(boolean fromUser, boolean open, boolean simplest, int positionSec, HashMap<String, String> args) {
        if (!fromUser) {
            return;
        }
        HashMap<String, String> map = withIds(getSpm("fullplayer", open ? (simplest ? "danmusimplest" : "danmuopen") : "danmuclose"), args);
        map.put("playtime", String.valueOf(positionSec));
        trackClick("danmuswitch", map);
    }

    public void trackDanmakuOpen() {
        trackClickSimple(getSpm("fullplayer", "danmuopen"), "danmuopen");
    }

    public void trackDanmakuClose() {
        trackClickSimple(getSpm("fullplayer", "danmuclose"), "danmuclose");
    }

    public void trackDanmakuSimplestMode() {
        trackClickSimple(getSpm("fullplayer", "danmusimplest"), "danmusimplest");
    }

    @Subscribe(eventType = "kubus://player/request/request_player_activity_info_update", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestPlayerActivityInfoUpdate(Event event) {
        if (event.data instanceof Map) {
            Map<?, ?> data = (Map<?, ?>) event.data;
            activityJumpUrl = (String) data.get("url");
            activityKey = (String) data.get("key");
        }
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        if (view != null && view.isInflated()) {
            for (View entryView : roomHiddenViews) {
                entryView.setVisibility(View.VISIBLE);
            }
        }
        roomHiddenViews.clear();
        hideLevel = 0;
        hideEntriesSet.clear();
        hasRequestedPanelData = false;
    }
}
