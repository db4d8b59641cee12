/*
 * Controls playback speed and drives the speed selection panel. The panel (PlaySpeedView) calls
 * back through the presenter methods. A pick becomes a set_play_speed event that this class
 * handles itself: it applies the speed, caches it by video id and by title, and posts
 * on_player_speed_changed so the panel redraws its selection. When a video really starts or its
 * quality changes, the cached speed for that video is restored, stepped down to the nearest speed
 * the player offers, or reset to 1.0. The option list is cached in speedList, cleared on each new
 * request and reloaded on video start, while other player, gesture and screen events just close
 * the panel.
 */
package app.player.speed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.player.helpers.AudioInfoStore;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils4;
import app.player.util5.PlayerAbilityManager;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.plugin3.BasePlugin2;
import app.room.service.ToastHelper;

import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaySpeedPlugin extends BasePlugin2 implements PlaySpeedPresenter, InflateListener {
    public final PlaySpeedView speedView;
    /**
     * Speeds the player offers, as strings, kept only in the range (0, 2.0] and in reverse string
     * order; null until first loaded and again after each new request.
     */
    public List<String> speedList;
    public Player player;
    /**
     * File id of the last video that reached real start, used to tell a restart of the same video
     * from a switch to another one.
     */
    public String currentVideoKey;
    //播放倍速
    public double playSpeed = 1.0;
    // 这两个Map记录用户为视频设置过的倍速，在视频切换时据此恢复播放倍速
    public Map<String, Double> speedByVideoId = new HashMap<>(10);
    public Map<String, Double> speedByAlbumId = new HashMap<>(10);

    //是否用户设置播放速度了
    public boolean speedSetByUser;
    /**
     * Main-thread handler, used only to delay the unsupported-speed tip.
     */
    public Handler handler;

    /**
     * Creates the panel view and wires it back to this object as presenter and inflate listener;
     * registration on the event bus comes last, after speedView is assigned.
     */
    public PlaySpeedPlugin(PlayerContext context, PluginConfig pluginConfig) {
        super(context, pluginConfig);
        Log.e("PlaySpeedPlugin", "init start");
        player = context.getPlayer();
        speedView = new PlaySpeedView(context.getContext(), context.getLayerManager(), mLayerId,
                R.layout.look_full_play_speed_layout, context.getPluginManager().getViewPlaceholder(mName), pluginConfig);
        mAttachToParent = true;
        handler = new Handler(Looper.getMainLooper());
        speedView.presenter = this;
        speedView.setOnInflateListener(this);

        context.getEventBus().register(this);
        Log.e("PlaySpeedPlugin", "init end");
    }

    /**
     * Takes index i into the current options, parses it and posts two events: set_play_speed,
     * which setPlaySpeed in this class handles to apply and cache the speed, and
     * on_play_speed_change for other listeners; then hides the panel. A bad index or unparsable
     * entry throws before anything is posted and is only logged.
     */
    @Override
    public void selectSpeed(int i) {
        String[] strMsg = getSpeedOptions();
        if (strMsg != null && strMsg.length > 0) {
            double item;
            try {
                item = Double.parseDouble(strMsg[i]);
                Event event = new Event("kubus://player/notification/set_play_speed");
                event.data = item;
                getPlayerContext().getEventBus().post(event);

                Event event1 = new Event("kubus://seltenex/player/on_play_speed_change");
                event1.data = item;
                getPlayerContext().getEventBus().post(event1);
                if (Logger2.debugEnabled) Logger2.logVerbose("PlaySpeedPlugin", "notify member To update speed");
                speedView.hide();
            } catch (Exception e) {
                if (Logger2.debugEnabled)
                    Logger2.logVerbose("PlaySpeedPlugin", MiscUtils.newBuilder("changeSpeed error").append(e.getCause()).toString());
                e.printStackTrace();
            }
        }
    }

    // 找出player支持的最接近speed的可用倍速
    private double findAvailableSpeed(double speed) {
        // Steps down from speed by 0.25 until Double.toString of the value equals an entry in
        // speedList, e.g. 3.0 with a list holding "2.0" tries 2.75, 2.5 and 2.25, then stops at
        // 2.0. A null list or no match ends the loop at zero or below and returns that value
        // without touching the player.
        double realSpeed = speed;
        //模拟player设置倍速的行为推测出最接近的倍速是什么
        while(realSpeed > 0 && (speedList == null || speedList.indexOf(Double.toString(realSpeed)) < 0)) {
            //当前speed不在可设置倍速表中，尝试较小的可用speed
            realSpeed -= 0.25;
        }

        if(realSpeed > 0) {
            //设置实际可用最接近倍速，该行为自动设置的，与用户行为无关，因而不置speedSetByUser为true
            player.setPlaySpeed(realSpeed);
            playSpeed = realSpeed;
        }

        // Only a request for exactly 3.0 that landed on 2.0 gets the tip, posted 2000 ms later on
        // the main thread.
        if ((speed == 3.0) && (playSpeed == 2.0)) {
            //当不支持3倍速时，需要同时提示用户
            if(Logger2.debugEnabled) Logger2.logVerbose("PlaySpeedPlugin",  "当前暂不支持3倍速，已切至2倍速播放");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerHelper.showTopTipFull(mPlayerContext, "speed_plugin", "当前暂不支持3倍速，已切至2倍速播放", 56, -1, 3000, false, null);
                }
            }, 2000);
        }
        return realSpeed;
    }

    /**
     * Tracks the click and shows a top tip for the option at position; the speed itself is not
     * changed here. itemType 1 and 2 pick the spm prefix, and any other value is only logged.
     */
    @Override
    public void onItemClick(int position, int itemType) {
        String[] strMsg = getSpeedOptions();
        if (strMsg != null && position >= 0 && position < strMsg.length) {
            Double item;
            String itemValue;
            item = Double.parseDouble(strMsg[position]);
            if (item == null) {
                return;
            }
            // Values with a hundredths digit keep two decimals: 1.25 gives 125 % 10 = 5 and
            // "1.25", while 1.5 gives 150 % 10 = 0 and "1.5".
            if ((item * 100) % 10 != 0) {
                //保留2位
                itemValue = String.format("%.2f", item);
            } else {
                itemValue = String.format("%.1f", item);
            }
            // Speed in hundredths, truncated: 0.75 gives "75", 1.0 gives "100".
            String spmSuffix = String.valueOf((int)(item * 100));
            switch (itemType) {
                case 1:
                    trackSpeedClick(getSpm("fullplayer.speed_" + spmSuffix), "speed", itemValue);
                    break;

                case 2:
                    trackSpeedClick(getSpm("fullplayer.sb_speed_" + spmSuffix), "speed", itemValue);
                    break;

                default:
                    Logger2.logErrorWithTag("PlaySpeedPlugin", "miss type for track share item clicked");
                    break;
            }

            if (mPlayerContext != null && mContext != null) {
                String title = itemValue;
                // A formatted 1.0 is shown with the normal-speed label instead of a number.
                if (title.equals("1.0")) {
                    title = "正常";
                }
                PlayerHelper.showTopTipFull(mPlayerContext, "speed_plugin",
                        Html.fromHtml(mContext.getResources().getString(R.string.info_play_speed_x, title)),
                        69, -1, 3000, false, null);
            }
        }
    }

    /**
     * Returns the cached options, loading them only while speedList is null.
     */
    public String[] getSpeedOptions() {
        return loadSpeedList(false);
    }
    /**
     * canMatchPlayer forces a reload even when a list is cached; with no player nothing is
     * reloaded.
     */
    private String[] loadSpeedList(boolean canMatchPlayer) {
        if ((speedList == null || canMatchPlayer) && player != null) {
            speedList = new ArrayList<>();
            String[] temp = PlayerAbilityManager.getQualitySpeedAbility(player);
            if ((temp != null ? temp.length : 0) > 0) {
                // Reverse string order puts the fastest first for single-digit speeds, e.g. "2.0",
                // "1.5", "1.25", "1.0"; the array from the ability lookup is sorted in place.
                Arrays.sort(temp, Collections.reverseOrder());//降序排列
                for (int i = 0; i < temp.length; i++) {
                    //大于0小于等于2的才放进来
                    double speedValue = Double.parseDouble(temp[i]);
                    // Speeds above 2.0 are dropped, so findAvailableSpeed never lands above 2.0.
                    if (0 < speedValue && speedValue <= 2.0) {
                        speedList.add(temp[i]);
                    }
                    Logger2.logVerbose("PlaySpeedPlugin", MiscUtils.joinBuilder("mSpeedList i=", i, ", ").append(temp[i]).toString());
                }
            }
        }
        StringBuilder builder = MiscUtils.newBuilder("mSpeedList = ");
        Log.e("PlaySpeedPlugin", builder.append(speedList == null ? "null.." : speedList).toString());
        return speedList.toArray(new String[speedList.size()]);
    }

    /** Puts the playing video's id under key, when the player has video info. */
    private static void addVideoParams(Player player, Map<String, String> map, String key) {
        if (player != null && player.getVideoInfo() != null) {
            map.put(key, player.getVideoInfo().getVid());
        }
    }

    /**
     * Sends a click named arg1 with the spm, the video info's id as vid when video info exists,
     * the media info's id as showid, and arg2 as state.
     */
    public void trackSpeedClick(String spm, String arg1, String arg2) {
        HashMap<String, String> map = MiscUtils.createMap("spm", spm);
        addVideoParams(player, map, "vid");
        map.put("showid", player.getMediaInfo().getVid());

        map.put("state", arg2);
        trackClick(arg1, map);
    }

    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    /**
     * Checks run in order, so a context that is in both modes is reported as "hs".
     */
    @Override
    public void addTrackExtraArgs(Map<String, String> map) {
        if (map != null) {
            if (PlayerHelper.isDordeNiaMode(mPlayerContext)) {
                map.put("playmodel", "hs");
            } else if (PlayerUtils4.isFvvMode(mPlayerContext)) {
                map.put("playmodel", "djd");
            } else {
                map.put("playmodel", "normal");
            }
        }
    }

    @Override
    public Activity getActivity() {
        if (mPlayerContext != null) {
            return mPlayerContext.getActivity();
        }
        return null;
    }

    /**
     * Rebuilds the adapter's list from getSpeedOptions and selects the entry whose string equals
     * the current speed, e.g. a speed of 1.5 selects "1.5". The selection is set before the list
     * is replaced, and both steps notify the adapter.
     */
    @Override
    public void initSpeedData() {
        String[] speed;
        int clickIndex;
        String speedNow;
        ArrayList<String> strSpeeds = new ArrayList<>();
        clickIndex = 0;
        //投屏期间的播放速度问题
        if (!ModeManager.isDlna(mPlayerContext)) {
            speedNow = Double.toString(player.getCurrentSpeed());
        } else {
            // While casting, the speed comes from the last sticky casting-speed event, and
            // defaults to 1.0 when none has been posted.
            Event mEvent = getPlayerContext().getEventBus().getStickyEvent("kubus://function/dlna/update_dlna_beisu");
            if (mEvent == null) {
                speedNow = "1.0";
            } else {
                speedNow = Double.toString((Double) mEvent.data);
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlaySpeedPlugin", MiscUtils.formatLog("initSpeedData before speedNow", speedNow));
        }
        Log.e("PlaySpeedPlugin", "initSpeedData");
        // A speed of zero, printed "0.0", is shown as 1.0.
        if (speedNow.equals(Double.toString(0))) {
            speedNow = "1.0";
        }
        speed = getSpeedOptions();
        if (speed != null && speed.length != 0) {
            for (String str : speed) {
                if (!TextUtils.isEmpty(str)) {
                    if (str.equalsIgnoreCase("1.0")) {
                        strSpeeds.add(str);
                    } else {
                        strSpeeds.add(str);
                    }

                    // Matching is by exact string, so the current speed must print the same way as
                    // the option text.
                    if (speedNow.equals(str)) {
                        if (speedView.speedPanelView != null) {
                            speedView.speedAdapter.selectedIndex = clickIndex;
                            speedView.speedAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The index also advances past empty entries, so it counts positions in the
                // options array.
                clickIndex++;
            }
        }
        if (speedView.speedAdapter != null) {
            speedView.speedAdapter.speeds = strSpeeds;
            Log.e("PlaySpeedPlugin", "bindView ");
            speedView.speedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHide() {
    }

    /**
     * At priority 240, an open panel is closed and the back-press event released; a closed panel
     * leaves the event alone.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_back_press"}, priority = 240, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        if (speedView.isShow()) {
            speedView.hide();
            mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        Boolean show = (Boolean) event.data;
        if (show) {
            speedView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap", "kubus://player/request/hide_all_panel"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureSingleTap(Event event) {
        if (speedView.isShow()) {
            speedView.hide();
        }
    }

    /**
     * Single tap is subscribed here and in onGetCloseGesture, so it reaches both handlers; each
     * only hides an open panel.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        if(speedView!= null &&speedView.isShow()) {
            speedView.hide();
        }
    }

    @Override
    public void onInflate() {
        mHolderView = speedView.getInflatedView();
    }

    /**
     * Runs on the main thread; clearing speedList makes the next options read query the player
     * again for the new request.
     */
    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        if (speedView.isShow()) {
            speedView.hide();
        }
        speedList = null;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_info"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        Object data = event.data;
        if (data == null) {
            return;
        }
        Map<String, Object> params = (Map<String, Object>) data;
        int what = (int) params.get("what");

        // For info code 90000 the player's own current speed is set on it again; other codes are
        // ignored.
        if (what == 90000) {
            if (Logger2.debugEnabled)
                Logger2.logVerbose("PlaySpeedPlugin", MiscUtils.newBuilder("use slice need set speed ").append(playSpeed)
                        .append(" mspeed ").append(player.getCurrentSpeed()).toString());
            player.setPlaySpeed(player.getCurrentSpeed());
        }
    }

    /**
     * Moves the panel's selection to the option matching the player's current speed without
     * rebuilding the list; nothing happens before inflation or when there are no options.
     */
    @Subscribe(eventType = {"kubus://speed/notification/on_player_speed_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerSpeedChanged(Event event) {

        if (!speedView.isInflated()) {
            return;
        }
        int j = 0;
        String speedNow = Double.toString(player.getCurrentSpeed());
        String item;

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlaySpeedPlugin", MiscUtils.formatLog("refreshSpeedData before speedNow", speedNow));
        }
        if (speedNow.equals(Double.toString(0))) {
            speedNow = "1.0";
        }
        String[] strings = getSpeedOptions();
        if (strings == null || strings.length == 0) {
            return;
        }
        for (String str : strings) {
            item = str;
            if (!TextUtils.isEmpty(item) && speedNow.equals(item)) {
                if (speedView.speedPanelView != null) {
                    speedView.speedAdapter.selectedIndex = j;
                    speedView.speedAdapter.notifyDataSetChanged();
                }
            }
            j++;
        }
    }

    /**
     * Only the real-start event compares file ids: the first video stores its id, the same id
     * reapplies playSpeed and returns, and a new id is stored and falls through to the restore.
     * Quality changes always go straight to the restore.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_quality_change_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        VideoInfoAccessor infoAccessor = player.getMediaInfo();
        // For free-view videos, ids and title come from the video info converted to an SDK info
        // object rather than from the media info.
        if (PlayerUtils.isFreeViewVideo(player.getVideoInfo())) {
            SdkVideoInfo sdkVideoInfo = PlayerUtils.toSdkVideoInfo(player.getVideoInfo());
            infoAccessor = new VideoInfoAccessor(sdkVideoInfo);
        }

        // Reloads the options before restoring, because findAvailableSpeed searches speedList.
        loadSpeedList(true);
        if (speedView.isInflated()) {
            initSpeedData();
        }

        if (event.type.equals("kubus://player/notification/on_real_video_start")) {
            if (currentVideoKey == null) {
                //第一次播放视频
                currentVideoKey = infoAccessor.getFileId();
            } else {
                if (currentVideoKey.equals(infoAccessor.getFileId())) {
                    //同一个视频不算视频切换
                    player.setPlaySpeed(playSpeed);
                    return;
                } else {
                    //保存当前的视频Id为新视频的Id
                    currentVideoKey = infoAccessor.getFileId();
                }
            }
        }

        //之后就是视频切换的情况：
        //如果已经为当前第一个视频设置过播放倍速
        //在切换第二个视频的时候强制设置当前播放倍速
        if (!TextUtils.isEmpty(infoAccessor.getVid())) {
            // The video id key wins over the title key. Example: a cached 1.5 that the player
            // offers is applied inside findAvailableSpeed; a cached 3.0 steps down to 2.0, which
            // replaces the cached value; no match at or below the cached value resets to 1.0, and
            // so does an id with nothing cached.
            if (speedByVideoId.containsKey(infoAccessor.getVid())) {
                double preferSpeedVal = speedByVideoId.get(infoAccessor.getVid());
                //通过模拟设置出当前支持的最接近倍速值
                double realSpeed = findAvailableSpeed(preferSpeedVal);
                if (realSpeed <= 0) {
                    player.setPlaySpeed(1.0);
                    playSpeed = 1.0;
                } else if(realSpeed != preferSpeedVal) {
                    //realSpeed != preferSpeedVal，说明设置preferSpeedVal倍速没有成功，试用realSpeed
                    //修改缓存
                    speedByVideoId.put(infoAccessor.getVid(), realSpeed);
                }
            } else {
                player.setPlaySpeed(1.0);
                playSpeed = 1.0;
            }
            // Each restore branch posts the speed-changed event so the panel's selection follows
            // the applied speed.
            if (mPlayerContext != null) {
                MiscUtils.postEvent("kubus://speed/notification/on_player_speed_changed", mPlayerContext.getEventBus());
            }
        } else if (!TextUtils.isEmpty(infoAccessor.getTitle())) {
            // Reached only when the video id is empty; the title then serves as the key, with the
            // same step-down rules.
            if (speedByAlbumId.containsKey(infoAccessor.getTitle())) {
                double preferSpeedVal = speedByAlbumId.get(infoAccessor.getTitle());
                double realSpeed = findAvailableSpeed(preferSpeedVal);
                if (realSpeed <= 0) {
                    player.setPlaySpeed(1.0);
                    playSpeed = 1.0;
                } else if(realSpeed != preferSpeedVal) {
                    //realSpeed != preferSpeedVal，说明设置preferSpeedVal倍速没有成功，试用realSpeed
                    //修改缓存
                    speedByAlbumId.put(infoAccessor.getTitle(), realSpeed);
                }
            } else {
                player.setPlaySpeed(1.0);
                playSpeed = 1.0;
            }
            if (mPlayerContext != null) {
                MiscUtils.postEvent("kubus://speed/notification/on_player_speed_changed", mPlayerContext.getEventBus());
            }
        } else {
            //没有可用的视频标识时恢复正常倍速
            player.setPlaySpeed(1.0);
            playSpeed = 1.0;
            if (mPlayerContext != null) {
                MiscUtils.postEvent("kubus://speed/notification/on_player_speed_changed", mPlayerContext.getEventBus());
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayMidAD(Event event) {
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Only a mode value of 0 hides the panel; null and other values leave it as it is.
        Integer mode = (Integer) event.data;
        if (mode != null && mode == 0) {
            speedView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayAfterVideo(Event event) {
        if (speedView.isShow()) {
            speedView.hide();
        }
    }

    /**
     * Applies event.data, which must be a Double, marks the speed as user-set, and caches it under
     * both the video id and the title when present, so either restore path in onRealVideoStart
     * finds it.
     */
    @Subscribe(eventType = {"kubus://player/notification/set_play_speed"}, priority = 4, threadMode = ThreadMode.POSTING)
    public void setPlaySpeed(Event event) {
        playSpeed = (double) event.data;
        player.setPlaySpeed(playSpeed);
        speedSetByUser = true;
        if(Logger2.debugEnabled) Logger2.logVerbose("PlaySpeedPlugin", MiscUtils.newBuilder("SET_PLAY_SPEED mPlaySpeed").append(playSpeed).toString());
        VideoInfoAccessor infoAccessor = player.getMediaInfo();
        if (PlayerUtils.isFreeViewVideo(player.getVideoInfo())) {
            SdkVideoInfo sdkVideoInfo = PlayerUtils.toSdkVideoInfo(player.getVideoInfo());
            infoAccessor = new VideoInfoAccessor(sdkVideoInfo);
        }
        if (!TextUtils.isEmpty(infoAccessor.getVid())) {
            speedByVideoId.put(infoAccessor.getVid(), playSpeed);
        }

        if (!TextUtils.isEmpty(infoAccessor.getTitle())) {
            speedByAlbumId.put(infoAccessor.getTitle(), playSpeed);
        }

        MiscUtils.postEvent("kubus://speed/notification/on_player_speed_changed", mPlayerContext.getEventBus());

        String itemValue;
        if ((playSpeed * 100) % 10 != 0) {
            //保留2位
            itemValue = String.format("%.2f", playSpeed);
        } else {
            itemValue = String.format("%.1f", playSpeed);
        }

        String title = itemValue;
        if (title.equals("1.0")) {
            title = "正常";
        }
        if (!TextUtils.isEmpty(title) && mContext != null) {
            // The toast appears only in small-screen mode.
            if (mPlayerContext != null && ModeManager.isSmallScreen(mPlayerContext)) {
                ToastHelper.showToast(mContext, mContext.getResources().getString(R.string.info_play_speed_x, title));
            }
        }

        // Persists the formatted value, e.g. "1.25" or "1.5", under the "bsinfo" key together with
        // a set flag.
        AudioInfoStore.saveFlag("bsinfo", true);
        AudioInfoStore.saveValue("bsinfo", itemValue);
    }

    /**
     * Opens the panel unless function "8" is disabled and reports result 4. Once the view is
     * inflated, it refreshes the list and sends one exposure per non-empty option with spm suffix
     * speed_ plus the speed in hundredths, e.g. speed_125.
     */
    @Subscribe(eventType = {"kubus://function/notification/change_speed_view_show"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void show(Event event) {
        Log.e("PlaySpeedPlugin", "receive event show");
        if (!isFuncEnable("8")) {
            return;
        }
        speedView.show();
        doActionResult(4);
        if (speedView.isInflated()) {
            initSpeedData();
            String[] strings = getSpeedOptions();
            if (strings == null || strings.length == 0) {
                return;
            }
            for (String str : strings) {
                if (TextUtils.isEmpty(str)) continue;
                String spmSuffix = String.valueOf((int)(Double.parseDouble(str) * 100));
                HashMap<String, String> args = new HashMap<String, String>();
                addVideoParams(player, args, "vid");
                args.put("showid", player.getMediaInfo().getVid());
                args.put("spm", getSpm("fullplayer", "speed_" + spmSuffix));
                trackExposure(args);
            }
        }
    }

    /**
     * Applies a gesture speed to the player only: playSpeed, speedSetByUser and the per-video
     * caches stay unchanged, so a later restore or same-video restart uses the last value set
     * through set_play_speed. It still posts the change event and persists the formatted value.
     */
    @Subscribe(eventType = {"kubus://player/notification/update_speed_by_gesture"}, priority = 4, threadMode = ThreadMode.POSTING)
    public void updatePlaySpeedByGesture(Event event) {
        double speedValue = (double) event.data;
        player.setPlaySpeed(speedValue);
        if(Logger2.debugEnabled) Logger2.logVerbose("PlaySpeedPlugin", "updatePlaySpeedByGesture speedValue : " + speedValue);
        String itemValue;
        if ((speedValue * 100) % 10 != 0) {
            //保留2位
            itemValue = String.format("%.2f", speedValue);
        } else {
            itemValue = String.format("%.1f", speedValue);
        }
        mPlayerContext.getEventBus().post(new Event("kubus://speed/notification/on_player_speed_changed"));

        AudioInfoStore.saveFlag("bsinfo", true);
        AudioInfoStore.saveValue("bsinfo", itemValue);
    }

    /**
     * Answers with whether a speed has been set through set_play_speed; in this class the flag is
     * only ever set to true.
     */
    @Subscribe(eventType = {"kubus://speed/notification/is_view_speed_clicked"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isViewSpeedClicked(Event event){
        Boolean isSpeedClicked = speedSetByUser;
        mPlayerContext.getEventBus().response(event, isSpeedClicked);
    }
}
