/*
 * Drives the small-screen "more" panel of the player: it listens on the player event bus, creates
 * and shows a SmallMoreDialog with itself as controller, and keeps the panel's speed label,
 * danmaku entry, sleep-timer list and binge-watch mark in step with player, DLNA and danmaku
 * state. The plugin registers on the bus in its constructor and unregisters when the player is
 * destroyed, so every @Subscribe handler runs only between those two points. Panel actions call
 * back into it to favorite the video, cycle danmaku modes and send UT tracking. It caches the
 * speed list per request and reads sticky events for DLNA speed and danmaku button state.
 */
package app.player.smallmore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.player.util5.PlayerAbilityManager;
import app.format.PlanetUtils;
import app.LogTags;
import app.util3.PlayerPreferences;
import app.plugin.config.PluginConfig;
import app.core.service.lookup.TLogReporter;
import youku.player.util.PlayerUtils;
import app.core.feature.api.manager.BackInterceptManager;
import com.youku.danmaku.core.base.DanmakuMode;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.player.detail.DetailServiceProxy;
import app.player.control2.PlayControlUiBean;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils4;
import app.vip.center.TimeFormatter;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 小屏更多面板
 */
public class SmallMorePlugin extends BasePlugin2 implements BasePresenter, OnInflateListener {
    /**
     * Taken from the context at construction; the danmaku, favorite and speed methods call
     * getMediaInfo() on it.
     */
    public Player player;
    public Activity activity;
    public boolean isBingeWatching;
    /**
     * Static, so it holds the system-player check from whichever instance was built last and is
     * shared by every instance.
     */
    public static boolean isSystemPlayer;
    /**
     * Second-level option dialog; the code treats mode 1 as the sleep-timer list and mode 2 as the
     * speed list.
     */
    public SecondOptionDialog zenlaFenFragment;
    /**
     * Created lazily by showSlideBar and reused; most update methods do nothing while it is null
     * or not added.
     */
    public SmallMoreDialog moreFragment;
    //是否需要显示自动画中画设置
    public boolean canShowAutoPip = false;
    //是否开启自动画中画（默认关闭
    public boolean enableAutoPip = false;
    /**
     * Cached speed options, filled on first getSpeedList call and cleared by onNewRequest so a new
     * video re-queries its abilities.
     */
    public String[] speedList;
    public DetailServiceProxy moreHelper;

    public boolean isPendingShow;

    /** Whether the video is in the user's watch list (the panel's watch-list switch is on). */
    public boolean switchOn;

    /** Turns the watch-list switch on (adds the video) or off (removes it); callback hears the result. */
    public void applySwitch(boolean on, FavoriteService.FavoriteCallback callback) {
        // The favorite call takes the current state, not the target, so the flag is inverted:
        // on=true passes false, which makes toggleFavorite add the video.
        toggleFavorite(!on, callback);
    }

    /**
     * Fields are assigned before register(this), so handlers fired right after registration
     * already see player and activity.
     */
    public SmallMorePlugin(PlayerContext context, PluginConfig pluginConfig) {
        super(context, pluginConfig);
        this.player = context.getPlayer();
        activity = context.getActivity();

        moreHelper = new DetailServiceProxy(context);
        mPlayerContext.getEventBus().register(this);
        mAttachToParent = true;
        // Evaluated once per construction; later player switches do not update it.
        isSystemPlayer = PlayerUtils.isCurrentSystemPlayer();
    }

    /**
     * Builds a fresh property map with video, show and user ids (empty strings when media info or
     * user id is missing) and sends it as a page event.
     */
    public void trackShowEvent(String event, String arg1, String spm) {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("vid", player.getMediaInfo() != null ? player.getMediaInfo().getFileId() : "");
        // sid and showid both carry getVid(), so the two keys always hold the same value.
        props.put("sid", player.getMediaInfo() != null ? player.getMediaInfo().getVid() : "");//剧集id
        props.put("showid", player.getMediaInfo() != null ? player.getMediaInfo().getVid() : "");//展示id
        props.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        // VIP-only media get the "sb_" prefix on the event and "smallplayer_sb_" on the spm; other
        // media keep the event name and get only the "smallplayer_" spm prefix.
        if (player.getMediaInfo() != null && player.getMediaInfo().isVipOnly()) {
            event = MiscUtils.prefixValue("sb_",event);
            spm = MiscUtils.prefixValue("smallplayer_sb_",spm);
        } else {
            spm = MiscUtils.prefixValue("smallplayer_",spm);
        }
        PlayerUtHelper.trackPlayerPageEvent(event, arg1, spm, props, false);
    }

    /**
     * Adds vid, sid and uid into the caller's map, so the passed map is changed in place, then
     * sends a player (not page) event.
     */
    public void trackSmallPlayerClick(String event, String arg1, String spm, HashMap<String, String> props) {
        props.put("vid", player.getMediaInfo() != null ? player.getMediaInfo().getFileId() : "");
        props.put("sid", player.getMediaInfo() != null ? player.getMediaInfo().getVid() : "");//剧集id
        props.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        if (player.getMediaInfo() != null && player.getMediaInfo().isVipOnly()) {
            event = MiscUtils.prefixValue("sb_",event);
            spm = MiscUtils.prefixValue("smallplayer_sb_",spm);
        } else {
            spm = MiscUtils.prefixValue("smallplayer_",spm);
        }
        PlayerUtHelper.trackPlayerEvent(event, arg1, spm, props, false);
    }

    /**
     * 特殊的UT点
     */
    public void trackSmallPlayerSpecial(String event, String arg1, String spm) {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("vid", player.getMediaInfo() != null ? player.getMediaInfo().getFileId() : "");
        props.put("sid", player.getMediaInfo() != null ? player.getMediaInfo().getVid() : "");//剧集id
        props.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        if (player.getMediaInfo() != null && player.getMediaInfo().isVipOnly()) {
            event = MiscUtils.prefixValue("sb_",event);
            spm = MiscUtils.prefixValue("smallplayer_sb_",spm);
        } else {
            spm = MiscUtils.prefixValue("smallplayer_",spm);
        }
        PlayerUtHelper.trackPlayerEvent(event, arg1, spm, props, false);
    }

    /**
     * 收藏或取消收藏，并上报UT
     */
    public void toggleFavorite(boolean isFavorited, FavoriteService.FavoriteCallback callback) {
        // getMediaInfo() is dereferenced without a null check, so this must only run while media
        // info is loaded.
        String showId = player.getMediaInfo().getVid();
        String videoId = player.getMediaInfo().getFileId();
        String playlistId = player.getMediaInfo().getPlaylistId();
        // 只保留一个id：优先级 playlistId > showId > videoId
        if (!TextUtils.isEmpty(playlistId)) {
            showId = null;
            videoId = null;
        } else if (!TextUtils.isEmpty(showId)) {
            videoId = null;
            playlistId = null;
        } else if (!TextUtils.isEmpty(videoId)) {
            showId = null;
            playlistId = null;
        }
        TLogReporter.getFavoriteService(activity).addOrCancelFavorite(mContext, isFavorited, null, null, showId, videoId,
                playlistId, "PLAY", true, null, callback);
        // video_type becomes "video" whenever getVid() is non-empty and falls back to "show" only
        // when it is empty.
        String videoType = "show";
        if (isFavorited) {
            trackSmallPlayerClick("more_favorite_cancel", null, "more_favorite_cancel",
                    MiscUtils.createParamMap("favorite_state", "on", "video_type",
                            !TextUtils.isEmpty(player.getMediaInfo().getVid()) ? "video" : videoType));
        } else {
            trackSmallPlayerClick("more_favorite_add", null, "more_favorite_cancel",
                    MiscUtils.createParamMap("favorite_state", "off", "video_type",
                            !TextUtils.isEmpty(player.getMediaInfo().getVid()) ? "video" : videoType));
        }
    }

    /**
     * 请求更多面板
     */
    @Subscribe(eventType = "kubus://detail/request/request_more_show", threadMode = ThreadMode.POSTING,
            priority = 1)
    public void showSlideBar(Event event) {
        // Requests outside small-screen mode are ignored, so the panel never opens over full
        // screen.
        if (ModeManager.isSmallScreen(mPlayerContext)) {
            // A sticky visibility event goes out before the dialog is shown, so subscribers that
            // register later still see that the panel is visible.
            Event event1 = new Event("kubus://function/notification/func_show_visible_changed");
            HashMap<String, Boolean> hashMap = new HashMap<>();
            hashMap.put("visible", Boolean.TRUE);
            event1.data = hashMap;
            mPlayerContext.getEventBus().postSticky(event1);
            if (moreFragment == null) {
                moreFragment = new SmallMoreDialog();
                //设置控制器
                moreFragment.controller = this;
            }
            // Guards against showing the same fragment twice when the request event repeats while
            // the panel is already up.
            if(!moreFragment.isAdded() && !moreFragment.isVisible()){
                moreFragment.show(activity.getFragmentManager(), "SMALL_MORE_VIDEO_OPTIONS");
                // Runs the show transaction at once so isAdded() is true straight away for the
                // update methods that check it.
                activity.getFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * 弹幕开关点击UT
     */
    @SuppressWarnings("unchecked")
    public void trackDanmakuSwitch(boolean switchOn, int second) {
        if (Logger2.debugEnabled)
            Logger2.logVerbose("SmallMorePlugin", "danmakuSwitchClickTrack");
        String event = switchOn ? "danmu_open" : "danmu_close";
        String spmPos = switchOn ? "danmu_open" : "danmu_close";
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("switchTo", switchOn ? "0" : "1");
        props.put("istv", ModeManager.isDlna(mPlayerContext) ? "1" : "0");
        // second is the playback position in whole seconds; callers divide getCurrentPosition() by
        // 1000.
        props.put("prgs", String.valueOf(second));
        trackSmallPlayerClick(event, null, spmPos, props);
    }

    /**
     * 是否支持倍速
     */
    @SuppressWarnings("unchecked")
    public boolean supportsBeisu() {
        String[] speedList = PlayerAbilityManager.getQualitySpeedAbility(player);
        boolean result = true;
        try {
            if (!PlayerUtils4.isSpeedEnabled() || speedList == null || speedList.length <= 0) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            Logger2.logVerbose("SmallMorePlugin", " supportBeisu error  speedList==null?");
        }
        return result;
    }

    /**
     * UT上报
     */
    public void trackSmallPlayerEvent(String event, String arg1, String spm, HashMap<String, String> props) {
        props.put("vid", player.getMediaInfo() != null ? player.getMediaInfo().getFileId() : "");
        props.put("sid", player.getMediaInfo() != null ? player.getMediaInfo().getVid() : "");//剧集id
        props.put("uid", PlanetUtils.getUserId() != null ? PlanetUtils.getUserId() : "");
        if (player.getMediaInfo() != null && player.getMediaInfo().isVipOnly()) {
            event = MiscUtils.prefixValue("sb_",event);
            spm = MiscUtils.prefixValue("smallplayer_sb_",spm);
        } else {
            spm = MiscUtils.prefixValue("smallplayer_",spm);
        }
        PlayerUtHelper.trackPlayerPageEvent(event, null, spm, props, false);
    }

    // 更新配置
    public final void updatePipConfig() {
        // Returns quietly before the plugin has a context or bus, leaving both flags at their last
        // values (false by default).
        if (mPlayerContext == null || mPlayerContext.getEventBus() == null)
            return;
        Map<String, Object> map = app.player.util3.PlayerUtils.requestMap(mPlayerContext, "kubus://player/request/pip_get_config");
        if (map != null) {
            // Each flag is overwritten only when its key is present, so a partial reply keeps the
            // other flag unchanged; the values must be Booleans or the cast fails.
            if (map.get("canShowAutoPipSetting") != null) {
                canShowAutoPip = (boolean) map.get("canShowAutoPipSetting");
                 TLog.loge("YoukuPlayer", "detail.pip", "updatePipConfig:  mCanShowAutoPipSetting:" + canShowAutoPip);
            }
            if (map.get("enableAutoPIP") != null) {
                enableAutoPip = (boolean) map.get("enableAutoPIP");
                 TLog.loge("YoukuPlayer", "detail.pip", "updatePipConfig:  mAutoPipOn:" + enableAutoPip);
            }
        }
    }

    @Override
    public void onInflate() {

    }

    /**
     * Speed changes refresh both the panel's speed label and, if open, the speed list's selected
     * row.
     */
    @Subscribe(eventType = "kubus://speed/notification/on_player_speed_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerSpeedChanged(Event event) {
        updateSpeedButton();
        //刷新二级菜单倍速选择
        refreshSpeedSelection();
    }

    public void refreshSpeedSelection() {
        // Runs only while the option dialog is added, showing, and in mode 2 (the speed list).
        if (null != zenlaFenFragment && zenlaFenFragment.isAdded() && null != zenlaFenFragment.getDialog()
                && zenlaFenFragment.getDialog().isShowing() && 2 == zenlaFenFragment.mode) {
            String speedValueSelected="1.0";
            // Defaults to 1; in DLNA mode the sticky DLNA speed event is read instead and, if it
            // is missing, 1 is kept.
            double speed=1;
            if(!ModeManager.isDlna(mPlayerContext))
            {
                speed=player.getCurrentSpeed();
            }else{
                Event dlnaEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://function/dlna/update_dlna_beisu");
                if (dlnaEvent != null) {
                    speed = (double)dlnaEvent.data;
                }
            }
            // Matching is by Double.toString text, so list items must use that form: speed 1.25
            // gives "1.25", speed 1 gives "1.0" and matches "1.0" but not "1".
            speedValueSelected = Double.toString(speed);
            if (Logger2.debugEnabled) {
                 Logger2.logVerbose("SmallMorePlugin", MiscUtils.prefixValue("refreshSpeedData before speedNow",speedValueSelected));
            }
            int index = 0;
            // Speed 0 prints as "0.0" and is treated as normal speed "1.0".
            if(speedValueSelected.equals(Double.toString(0)))
                speedValueSelected="1.0";
            String[] speedList=getSpeedList();
            if (speedList != null && speedList.length != 0) {
                // The index counts every item, empty ones included, so it lines up with positions
                // in the descending list from getSpeedList.
                for (String item : speedList) {
                    if (!TextUtils.isEmpty(item)) {
                        if(speedValueSelected.equals(item)){
                            zenlaFenFragment.setSelectedIndex(index);
                        }
                    }
                    index++;
                }

            }
        }
    }

    /**
     * 更新倍速按钮文字
     */
    public void updateSpeedButton() {
        // The label lives in the panel, so nothing is done until the dialog has been added.
        if (moreFragment == null || !moreFragment.isAdded()) {
            return;
        }

        boolean isDisplay = true;
        //vr时长，静音，竖屏全屏不显示倍速
        if (isVrTimeCountActive() || player.isMuted() || ModeManager.isVerticalFullScreen(mPlayerContext)) {
            isDisplay = false;
            moreFragment.updateSpeedVisibility(isDisplay);
            return;
        }
        if (ModeManager.isDlna(mPlayerContext)) {
            // In DLNA mode visibility comes from a sticky event; if that event or its data is
            // missing the entry is left as it was.
            Event dlnaEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://notify/dlna/on_beisu_visible");
            if (dlnaEvent != null && dlnaEvent.data != null) {
                moreFragment.updateSpeedVisibility((boolean) dlnaEvent.data);
                isDisplay = (boolean) dlnaEvent.data;
                if (isDisplay) {
                    dlnaEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://function/dlna/update_dlna_beisu");
                    if (dlnaEvent != null && dlnaEvent.data != null) {
                        double dlnaBeisu = (double) dlnaEvent.data;
                        SmallMoreDialog more = moreFragment;
                        String str = "";
                        // The generic label is shown when speed is 0 or the speed view has not
                        // been clicked yet; otherwise exactly 1.0 reads "正常" and any other value,
                        // say 1.5, is formatted with an "X" suffix.
                        if (dlnaBeisu == 0 || !app.player.util3.PlayerUtils.requestBoolean(mPlayerContext,
                                "kubus://speed/notification/is_view_speed_clicked")) {
                            str = mPlayerContext.getContext().getResources().getString(R.string.func_speed_play);
                        } else {
                            if (dlnaBeisu == 1.0) {
                                str = "正常";
                            } else {
                                str = MiscUtils.formatWithSuffix(dlnaBeisu,"X");
                            }
                        }
                        more.setSpeedText(str);
                    }
                }
            }
        } else {
            // Outside DLNA the entry's visibility follows supportsBeisu, and the label uses the
            // local player's current speed with the same three-way rule.
            isDisplay = supportsBeisu();
            moreFragment.updateSpeedVisibility(isDisplay);
            if (isDisplay) {
                double currentSpeed = mPlayerContext.getPlayer().getCurrentSpeed();
                SmallMoreDialog more = moreFragment;
                String str = "";
                if (currentSpeed == 0 || !app.player.util3.PlayerUtils.requestBoolean(mPlayerContext,
                        "kubus://speed/notification/is_view_speed_clicked")) {
                    str = mPlayerContext.getContext().getResources().getString(R.string.func_speed_play);
                } else {
                    if (currentSpeed == 1.0) {
                        str = "正常";
                    } else {
                        str = MiscUtils.formatWithSuffix(currentSpeed,"X");
                    }
                }
                more.setSpeedText(str);
            }
        }
    }

    /**
     * DLNA mode, audio lock and VR switching all change whether speed and danmaku apply, so both
     * panel entries are recomputed.
     */
    @Subscribe(eventType = {"kubus://dlna/notification/on_dlna_mode_change",
            "kubus://audio/request/response_lock_play_change",
            "kubus://vr/response/response_switch_vr_on"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaModeChange(Event event) {
        updateSpeedButton();
        updateDanmakuButton();
    }

    @Subscribe(eventType = "kubus://function/dlna/update_dlna_beisu",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaBeisuChange(Event event) {
        // Skipped when speed is unsupported, even though the value comes from DLNA.
        if (!supportsBeisu()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (moreFragment != null && moreFragment.isAdded()) {
            // The event data must be a Double; it is unboxed directly.
            double dlnaBeisu = (double) event.data;
            SmallMoreDialog more = moreFragment;
            String str = "";
            if (dlnaBeisu == 0 || !app.player.util3.PlayerUtils.requestBoolean(mPlayerContext,
                    "kubus://speed/notification/is_view_speed_clicked")) {
                str = mPlayerContext.getContext().getResources().getString(R.string.func_speed_play);
            } else {
                if (dlnaBeisu == 1.0) {
                    str = "正常";
                } else {
                   str = MiscUtils.formatWithSuffix(dlnaBeisu,"X");
                }
            }
            more.setSpeedText(str);
        }

    }

    /**
     * True only when the player has video info in phone stream mode; false for a null player or
     * missing video info.
     */
    public boolean isVideoInfoAvailable() {
        if (player != null && player.getVideoInfo() != null && player.getVideoInfo().isPhoneStreamMode()) {
            return true;
        }
        return false;
    }

    /**
     * 面板-定时关闭计时器更新
     */
    @Subscribe(eventType = "kubus://zenlaFen/notification/on_countdown_timer_on_tink", priority = 1, threadMode = ThreadMode.POSTING)
    public void onZenlaFenOnTink(Event event) {
        // The event data must be a Map holding a Long under "value", the milliseconds left on the
        // timer.
        Long millisUntilFinished = (Long) ((Map) event.data).get("value");
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("SmallMorePlugin", " ON_TIME_CLOSURE_COUNTDOWNTIMER_ON_TINK millisUntilFinished" + millisUntilFinished);
        }
        // The main panel shows the countdown only while its dialog is actually on screen.
        if (moreFragment != null && moreFragment.isAdded() && moreFragment.getDialog() != null && moreFragment.getDialog().isShowing()) {
            moreFragment.updateZenlaFen(millisUntilFinished);
        }
        if (zenlaFenFragment != null && zenlaFenFragment.isAdded() && zenlaFenFragment.getDialog() != null && zenlaFenFragment.getDialog().isShowing()) {
            int zenlaFenMode = zenlaFenFragment.mode;
            // Mode 1 is the sleep-timer list; the stored time_closure_mode picks the selected row,
            // and 0 means no timer so the list is left alone.
            if (zenlaFenMode == 1) {
                int currentIndex = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
                if (currentIndex != 0) {
                    // The first two rows are fixed; rows 2 and 3 are rebuilt each tick so a
                    // running timer shows its remaining time in place of its preset label.
                    ArrayList<String> secondList = MiscUtils.newList("不启动", "播完当前");
                    if (currentIndex != 0) {
                        switch (currentIndex) {
                            case 1:
                                // Stored mode 1 selects row 2 and shows the countdown while time
                                // remains; once it reaches 0 it selects row 1 and row 2 reverts to
                                // the time_closure_30 label.
                                if (millisUntilFinished > 0) {
                                    currentIndex = 2;
                                    zenlaFenFragment.setSelectedIndex(currentIndex);
                                    secondList.add(TimeFormatter.formatTime(millisUntilFinished));
                                } else {
                                    currentIndex = 1;
                                    zenlaFenFragment.setSelectedIndex(currentIndex);
                                    secondList.add(mPlayerContext.getContext().getResources()
                                            .getString(R.string.time_closure_30));
                                }
                                secondList.add(mPlayerContext.getContext().getResources()
                                        .getString(R.string.time_closure_60));
                                break;
                            case 2:
                                zenlaFenFragment.setSelectedIndex(2);
                                if (millisUntilFinished > 0) {
                                    secondList.add(TimeFormatter.formatTime(millisUntilFinished));
                                } else {
                                    secondList.add(mPlayerContext.getContext().getResources()
                                            .getString(R.string.time_closure_30));
                                }
                                secondList.add(mPlayerContext.getContext().getResources().getString(R.string.time_closure_60));
                                break;
                            case 3:
                                // Example: stored mode 3 with 90000 ms left gives the two fixed
                                // rows, the time_closure_30 label, then 90000 formatted by
                                // TimeFormatter, with row 3 selected.
                                zenlaFenFragment.setSelectedIndex(3);
                                secondList.add(mPlayerContext.getContext().getResources().getString(R.string.time_closure_30));
                                secondList.add(millisUntilFinished > 0 ? TimeFormatter.formatTime(millisUntilFinished) : mPlayerContext.getContext()
                                        .getResources().getString(R.string.time_closure_60));
                                break;
                            default:
                                secondList.add(mPlayerContext.getContext().getResources()
                                        .getString(R.string.time_closure_30));
                                secondList.add(mPlayerContext.getContext().getResources()
                                        .getString(R.string.time_closure_60));
                                break;
                        }
                    } else {
                        zenlaFenFragment.setSelectedIndex(0);
                    }
                    // The adapter's items list is replaced wholesale and redrawn, so it must be
                    // the adapter the dialog is showing.
                    if (zenlaFenFragment.isAdded()) {
                        SecondOptionAdapter adapter = zenlaFenFragment.adapter;
                        adapter.items = secondList;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * True when the VR time-count plugin is loaded, the media is cached, stream info exists and
     * its stream type is not 9; getMediaInfo() must be non-null.
     */
    public boolean isVrTimeCountActive() {
        //有vr时长插件时，隐藏菜单中的倍速UI
        Player player = mPlayerContext.getPlayer();
        if (mPlayerContext.getPluginManager().hasPlugin("player_vr_time_count")
                && player.getMediaInfo().isCached()
                && player.getMediaInfo().getStreamInfo() != null
                && player.getMediaInfo().getStreamInfo().streamType != 9
        ) {
            return true;
        }
        return false;
    }

    public void updateDanmakuButton() {
        if (moreFragment != null && moreFragment.isAdded()) {
            // Audio-lock playback and media tagged "world_cup" always hide the danmaku entry.
            if (PlayerHelper.isAudioLockPlay(mPlayerContext)) {
                moreFragment.updateDanmuVisibility(View.GONE);
                return;
            }

            if (player.getMediaInfo().sdkVideoInfo != null && player.getMediaInfo().sdkVideoInfo.hasType("world_cup")) {
                moreFragment.updateDanmuVisibility(View.GONE);
                return;
            }
            // Only media tagged "bullet" can show the entry, and then only after a danmaku button
            // state has been posted as a sticky event.
            if (this.mPlayerContext != null && this.player != null
                    && this.player.getVideoInfo() != null && this.player.getMediaInfo().sdkVideoInfo != null
                    && this.player.getMediaInfo().sdkVideoInfo.hasType("bullet")) {
                Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://danmaku/notification/danmaku_btn_state_update");
                if (event == null) {
                    moreFragment.updateDanmuVisibility(View.GONE);
                    return;
                }
                Map<String, Object> map = (HashMap<String, Object>) event.data;
                if (map != null) {
                    // Visibility is copied from the posted state; the map must hold an Integer
                    // under view_visibility and a Boolean under view_enable, or the unboxing
                    // throws.
                    int danmakuButtonVisibility = ((Integer) map.get("view_visibility")).intValue();
                    boolean isDanmakuButtonEnable = ((Boolean)map.get("view_enable")).booleanValue();
                    moreFragment.updateDanmuVisibility(danmakuButtonVisibility);
                }
            } else {
                moreFragment.updateDanmuVisibility(View.GONE);
            }
        }
    }

    /**
     * Sticky, so a state posted before this plugin registered is delivered on registration and the
     * panel entry starts in sync.
     */
    @Subscribe(eventType = "kubus://danmaku/notification/danmaku_btn_state_update",
            priority = 1, sticky = true,
            threadMode = ThreadMode.POSTING)
    public void updateDanmakuBtnState(Event event) {
        updateDanmakuButton();
    }

    @Subscribe(eventType = "kubus://danmaku/request/danmaku_open", priority = 1, threadMode = ThreadMode.POSTING)
    public void doClickDanmakuBtnOpen(Event event) {
        // Requests are ignored when danmaku cannot be toggled, for cached media and under audio
        // lock.
        if (BackInterceptManager.canToggleDanmaku(mPlayerContext)) {
            if (this.player.getMediaInfo().isCached()
                    || PlayerHelper.isAudioLockPlay(mPlayerContext)) {
                return;
            }
        } else {
            return;
        }
        openDanmaku();
    }


    @Subscribe(eventType = "kubus://danmaku/request/danmaku_close", priority = 1, threadMode = ThreadMode.POSTING)
    public void doClickDanmakuBtnClose(Event event) {
        // Closing has one more guard than opening: it is also ignored in DLNA mode.
        if (BackInterceptManager.canToggleDanmaku(mPlayerContext)) {
            if (ModeManager.isDlna(mPlayerContext)
                    || this.player.getMediaInfo().isCached()
                    || PlayerHelper.isAudioLockPlay(mPlayerContext)) {
                return;
            }
        } else {
            return;
        }
        closeDanmaku();
    }

    @Subscribe(eventType = {"kubus://player/request/player_request_binge_watching_result",
            "kubus://player/request/request_binge_watching_result"},
            priority = 45, threadMode = ThreadMode.POSTING)
    public void onBingeWatchStateChange(Event event) {
        // The map must carry a Boolean under "binge_watching"; a missing key fails on unboxing.
        if (event == null || event.data == null) {
            return;
        }
        Map<String, Object> map = (Map<String, Object>) event.data;
        isBingeWatching = (boolean) map.get("binge_watching");
        boolean show = isBingeWatching;
        // The flag is stored even when the panel does not exist yet, so it is kept for later use.
        if (moreFragment != null) {
            moreFragment.setZhuiSelected(show);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("jdoe", "onRealVideoStart");
        }
        // Once real playback starts the speed abilities are known, so the label and its visibility
        // are recomputed.
        updateSpeedButton();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        // Unregisters on the main thread so no handler runs against a destroyed player.
        mPlayerContext.getEventBus().unregister(this);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release",
            priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onRelease(Event event) {
        try {
            // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the
            // activity saved its state; finishing activities are skipped and any other failure is
            // only printed.
            if (activity != null && !activity.isFinishing()) {
                if ((moreFragment != null && moreFragment.isAdded())) {
                    moreFragment.dismissAllowingStateLoss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(
            eventType = {
                    "kubus://player/notification/on_screen_mode_changed"
            },
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        // Screen mode values 1 or 2 close the panel; any other value, or null data, leaves it
        // open.
        if (mode != null && (mode.intValue() == 1
                || mode.intValue() == 2)) {
            if (moreFragment != null && moreFragment.isAdded()) {
                moreFragment.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request",
            priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // Clearing the cache makes the next getSpeedList call query the new video's speed
        // abilities.
        speedList = null;
    }

    /**
     * 弹幕开关
     */
    public void onClickDanmaku() {
        if (Logger2.debugEnabled) {
             Logger2.logVerbose(LogTags.TAG, "onClickDanmu");
        }
        boolean danmuswitchOpen = BackInterceptManager.isDanmakuSwitchOpen(mPlayerContext);
        boolean isSimplestMode = BackInterceptManager.isSimplestMode(mContext);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("SmallMorePlugin", MiscUtils.formatLogMessage("onClickDanmu() - isDanmuswitchOpen:", danmuswitchOpen, " isSimplestMode:", isSimplestMode));
        }
        if (danmuswitchOpen) {
            if (BackInterceptManager.isSimplestEnabled()) {
                // Already in simplest mode, so this click closes danmaku and reports the close
                // state.
                if (isSimplestMode) {
                    trackDanmakuSwitch(true, player.getCurrentPosition() / 1000);
                    reportDanmakuSwitch(false, false, false, player.getCurrentPosition() / 1000);
                    closeDanmaku();
                } else {
                    // Open in normal mode: switches straight to simplest mode without closing the
                    // view, setting state 1 and posting the new mode for the button.
                    reportDanmakuSwitch(false, true, true, player.getCurrentPosition() / 1000);

                    if (Logger2.debugEnabled) {
                         Logger2.logVerbose(LogTags.TAG, "DanmakuManager openDanmu simplest ready");
                    }
                    if (BackInterceptManager.isDanmakuAvailable(mPlayerContext)) {
                        BackInterceptManager.applyDanmakuMode(mContext, BackInterceptManager.getDanmakuMode("simplest"));
                        String danmuKey = BackInterceptManager.getDanmuKey(mPlayerContext);
                        BackInterceptManager.setDanmuState(danmuKey, 1);
                        BackInterceptManager.openDanmakuView(mPlayerContext, mPlayerContext.getActivity());
                        if (Logger2.debugEnabled) {
                             Logger2.logVerbose(LogTags.TAG, "DanmakuManager is opened simplest Danmu");
                        }
                        postDanmakuBtnState(0, PlayerHelper.isDanmuEnabled(danmuKey) && BackInterceptManager.isDanmakuReady(mPlayerContext), BackInterceptManager.getDanmakuMode("simplest"));
                    }
                }
            } else {
                // Simplest mode is disabled, so an open switch simply closes.
                trackDanmakuSwitch(true, player.getCurrentPosition() / 1000);
                reportDanmakuSwitch(false, false, false, player.getCurrentPosition() / 1000);
                closeDanmaku();
            }
        } else {
            // Closed: opens in normal mode, and the report's switchOn=true with simplest false
            // names the normal mode.
            trackDanmakuSwitch(false, player.getCurrentPosition() / 1000);
            reportDanmakuSwitch(false, true, false, player.getCurrentPosition() / 1000);
            openDanmaku();
        }
    }
    /**
     * switchOn and isSimplestMode describe the state after the click: both true names the simplest
     * mode, switchOn alone the normal mode, and switchOn false the closed mode.
     */
    public void reportDanmakuSwitch(boolean isFullScreen, boolean switchOn, boolean isSimplestMode, int second) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("SmallMorePlugin", "danmakuSwitchClickTrack");
        }
        String spmPos;
        if (isFullScreen) {
            spmPos = "fullplayer" + ".danmuswitch";
        } else {
            spmPos = "smallplayer" + ".danmuswitch";
        }
        HashMap<String, String> props = new HashMap<String, String>();
        String str_switch = switchOn ? isSimplestMode ? BackInterceptManager.getModeName("DANMAKU_MODE_SIMPLEST") : BackInterceptManager.getModeName("DANMAKU_MODE_NORMAL") : BackInterceptManager.getModeName("DANMAKU_MODE_CLOSE");
        props.put("vid", player.getMediaInfo() != null ? player.getMediaInfo().getFileId() : "");//视频id
        String showId;
        if (player.getMediaInfo() != null) {
            showId = player.getMediaInfo().getVid();
        } else {
            showId = "";
        }
        props.put("uid", MiscUtils.putAndBuild(props, "sid", showId, "aid", showId) != null ? PlanetUtils.getUserId() : "");//用户id
        props.put("switchTo", str_switch);//弹幕开关状态
        props.put("istv", ModeManager.isDlna(mPlayerContext) ? "1" : "0");
        props.put("prgs", String.valueOf(second));

        // Scene id and name are added only when a custom play-control UI config answers the
        // request.
        PlayControlUiBean mcd = (PlayControlUiBean) app.player.util3.PlayerUtils.requestEvent(mPlayerContext, new Event("kubus://player/request/request_get_play_control_custom_ui_config"));
        if (mcd != null) {
            props.put("sceneid", mcd.id);//sceneid
            props.put("scenename", mcd.title);//scenename
        }
        PlayerUtHelper.trackWithSpm("danmuswitch", props, spmPos);
    }


    /**
     * Resets to normal mode first when the simplest feature exists, so the next open starts in
     * normal mode, then stores state 0 under the video's danmaku key.
     */
    public void closeDanmaku() {
        boolean debugFlag = Logger2.debugEnabled;
        if (debugFlag) {
            Logger2.logVerbose(LogTags.TAG, "DanmakuManager closeDanmu ready");
        }
        if (BackInterceptManager.isDanmakuAvailable(mPlayerContext)) {
            if (BackInterceptManager.isSimplestEnabled()) {
                BackInterceptManager.applyDanmakuMode(mContext, BackInterceptManager.getDanmakuMode("normal"));
            }
            String danmuKey = BackInterceptManager.getDanmuKey(mPlayerContext);
            BackInterceptManager.setDanmuState(danmuKey, 0);
            BackInterceptManager.closeDanmakuView(mPlayerContext, mPlayerContext.getActivity());
            if (debugFlag) {
                Logger2.logVerbose(LogTags.TAG, "DanmakuManager is closeDanmu Danmu");
            }
            // Visibility 0 is View.VISIBLE; the posted state is picked up by
            // updateDanmakuBtnState, which refreshes the panel entry.
            postDanmakuBtnState(0, PlayerHelper.isDanmuEnabled(danmuKey) && BackInterceptManager.isDanmakuReady(mPlayerContext), BackInterceptManager.getDanmakuMode("normal"));
        }
    }

    /**
     * Mirrors closeDanmaku with state 1; when danmaku is unavailable nothing is changed or posted.
     */
    public void openDanmaku() {
        boolean debugFlag = Logger2.debugEnabled;
        if (debugFlag) {
            Logger2.logVerbose(LogTags.TAG, "DanmakuManager openDanmu ready");
        }
        if (BackInterceptManager.isDanmakuAvailable(mPlayerContext)) {
            if (BackInterceptManager.isSimplestEnabled()) {
                BackInterceptManager.applyDanmakuMode(mContext, BackInterceptManager.getDanmakuMode("normal"));
            }
            String danmuKey = BackInterceptManager.getDanmuKey(mPlayerContext);
            BackInterceptManager.setDanmuState(danmuKey, 1);
            BackInterceptManager.openDanmakuView(mPlayerContext, mPlayerContext.getActivity());
            if (debugFlag) {
                Logger2.logVerbose(LogTags.TAG, "DanmakuManager is opened Danmu");
            }
            postDanmakuBtnState(0, PlayerHelper.isDanmuEnabled(danmuKey) && BackInterceptManager.isDanmakuReady(mPlayerContext), BackInterceptManager.getDanmakuMode("normal"));
        }
    }

    /**
     * Posted sticky so updateDanmakuButton and any late subscriber read the newest
     * view_visibility, view_enable, mode and simplest-enabled flag.
     */
    public void postDanmakuBtnState(int visibility, boolean enable, DanmakuMode danmakuMode) {
        Event event = new Event("kubus://danmaku/notification/danmaku_btn_state_update");
        Map<String, Object> map = new HashMap<>();
        map.put("view_visibility", Integer.valueOf(visibility));
        map.put("view_enable", Boolean.valueOf(enable));
        map.put(BackInterceptManager.getKeyName("KEY_DANMAKU_MODE"), danmakuMode);
        map.put(BackInterceptManager.getKeyName("KEY_IS_SIMPLEST_DANMAKU_ENABLED"), BackInterceptManager.isSimplestEnabled());
        event.data = map;

        mPlayerContext.getEventBus().postSticky(event);
    }

    @Override
    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    /**
     * A danmaku switch change from the detail page is treated as a panel click and follows the
     * same mode cycle.
     */
    @Subscribe(eventType = "kubus://detail/request/danmaku_switch_changed", threadMode = ThreadMode.MAIN)
    public void handleDetailDanmakuSwitchChangedEvent(Event event) {
        Logger2.logVerbose("SmallMorePlugin", "editDanmaku()");

        onClickDanmaku();

    }

    /**
     * Fills the cache once per request, sorted in reverse String order, e.g. "3.0", "2.0", "1.5",
     * "1.0", "0.5"; refreshSpeedSelection indexes this sorted order.
     */
    public final String[] getSpeedList() {
        if (speedList == null) {
            speedList = PlayerAbilityManager.getQualitySpeedAbility(player);
            //改成降序排列
            Arrays.sort(speedList, Collections.<String>reverseOrder());
        }
        return speedList;
    }
}
