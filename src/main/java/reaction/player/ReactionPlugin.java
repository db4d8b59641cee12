/*
 * Shows reaction clips at set points of a full-screen video and preloads the clip videos ahead of
 * playback. A data-ready event fills a sorted list of stages and hands it to the view.
 * checkEnabled gates the feature. preloadFrom sends one batch of clip ids to the cache manager,
 * and its callback moves each id from pending to cached or failed, then chains the next batch once
 * nothing is pending. Seek, switch, ad, multi-screen and destroy events reset the view, restart
 * preloading or cancel the shared request id. At player destroy, the preload counts are reported.
 */
package reaction.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.core.debug.DebugFlags;
import app.fold.util.DisplayUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.main.service.api.task.TaskScheduler;
import app.player.helpers.PlayerHelper;
import app.plugin.config.PluginConfig;
import app.util3.PlayerPreferences;
import homebottomnav.util.AppMonitor2;
import player.ups.cache.CacheManager;
import player.ups.cache.PreloadCallback;
import app.core.reaction.sync.report.ReactionStats;

import com.taobao.tao.log.TLog;
import com.youku.interaction.reaction.ReactionDataBean;
import com.youku.interaction.reaction.ReactionVideoInfo;
import com.youku.interaction.reaction.ReactionVideoInfoRequest;
import com.youku.interaction.reaction.ReactionVideoView;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.playerservice.axp.cache.CachePreloadParams;
import com.youku.playerservice.axp.cache.CachePreloadResult;
import com.youku.vic.network.vo.VICInteractionScriptStageVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class ReactionPlugin extends AbsPlugin implements OnInflateListener, ReactionRequestListener {
    /**
     * Ids whose preload succeeded; preloadFrom rebuilds it from the view's preloaded set at every
     * call, and the success callback adds to it.
     */
    public Set<String> cachedVids = new ConcurrentSkipListSet<>();
    /**
     * Ids in the batch now being preloaded; the callback removes each id as it succeeds or fails,
     * and an empty set triggers the next batch.
     */
    public Set<String> pendingVids = new ConcurrentSkipListSet<>();
    /**
     * Ids whose preload reported failure; used for the failure list and count in the destroy
     * report.
     */
    public Set<String> failedVids = new ConcurrentSkipListSet<>();
    public Set<String> preloadedVids = new ConcurrentSkipListSet<>();// 会播放到的视频ID
    /**
     * Pending ids saved before they are cleared or cancelled, so the destroy report can still
     * reconcile them.
     */
    public Set<String> historyVids = new ConcurrentSkipListSet<>();// 记录历史的预加载vid

    public ReactionView view;
    public boolean inMidAd;// 广告期间不需要展示，也不需要预加载
    public boolean inMultiScreen;//正在多屏中
    public boolean enabled;
    public String videoId;

    /**
     * Number of stages the last batch covered from startIndex; together they give the window that
     * onSeekCompleted treats as already preloaded.
     */
    public int preloadCount;
    /**
     * Set from the device score in checkEnabled and used by preloadFrom as the stop limit for
     * pending ids.
     */
    public int maxPending;
    /**
     * Created once by the first batch and reused for every later batch, cancel and cleanup, so all
     * preloads share one id.
     */
    public String requestId;
    /**
     * First stage index of the most recent batch that had ids to load.
     */
    public int startIndex;

    public ReactionPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        view = new ReactionView(context.getActivity(), context.getLayerManager(), mLayerId, mPlayerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;
        reactionList = new ArrayList<>();
        view.setOnInflateListener(this);
        view.playerContext = context;
        // Registering is what routes the @Subscribe events below to this object; onActivityDestroy
        // undoes it.
        mPlayerContext.getEventBus().register(this);
    }

    /**
     * Checks the gates in order and stops at the first one that fails: remote switch, per-video
     * block list, user switch, cooling-off period, device score. Each failure sets enabled to
     * false and reports its own skip reason. On success it also pushes the score into the view.
     */
    public final boolean checkEnabled() {
        enabled = AppMonitor2.isOrangeOpen();
        if (!enabled) {
            ReactionStats.reportSkip(videoId, "orange_close");
            return false;
        }

        //黑名单过滤
        boolean isBlack = false;
        String curVid = getPlayerContext().getPlayer().getVideoInfo().getVid();
        // The block list is one comma-separated config string matched exactly against the current
        // vid, so "a,b" blocks vid "b" but not "bb".
        String blackVids = AppConfig.configCenter.getConfig("youku_reaction_config","blocked_vids","");
        if (!TextUtils.isEmpty(blackVids)) {
            String[] blackVid = blackVids.split(",");
            for (int i = 0; i < blackVid.length; i++) {
                if (TextUtils.equals(blackVid[i],curVid)) {
                    isBlack = true;
                    break;
                }
            }
        }
        enabled = !isBlack;
        if (!enabled) {
            ReactionStats.reportSkip(videoId, "in_video_black_list");
            return false;
        }

        // user switch
        enabled = PlayerPreferences.getBooleanWithDefault("reaction_switch", true);
        if (!enabled) {
            ReactionStats.reportSkip(videoId, "user_close");
            return false;
        }

        // cooling off period
        boolean inCoolingOff = false;
        String coolingPeriod = PlayerPreferences.getString("reaction_cooling_off_preiod");
        if (!TextUtils.isEmpty(coolingPeriod)) {
            try {
                long coolingTime = Long.parseLong(coolingPeriod);
                // The stored value is a millisecond timestamp, and the feature stays off while it
                // is newer than 15 days ago. 15 * 24 * 3600 * 1000 is 1,296,000,000, which still
                // fits in an int.
                inCoolingOff = coolingTime > System.currentTimeMillis() - 15 * 24 * 3600 * 1000;//15天
                if (!inCoolingOff) {
                    //冷却期已过，重置关闭次数和冷却时间
                    PlayerPreferences.putInt("close_reaction_num",0);
                    PlayerPreferences.putString("reaction_cooling_off_preiod", "");
                }
            } catch (NumberFormatException e) {
                // 格式错误视为不在冷却期
            }
        }
        enabled = !inCoolingOff;
        if (!enabled) {
            ReactionStats.reportSkip(videoId, "cooling_off_period");
            return false;
        }

        //更新设备能力
        int score = AppMonitor2.getScore();
        // The score doubles as the pending-id limit. With score 3, preloadFrom stops taking new
        // stages once three ids are pending.
        this.maxPending = score;
        if (score <= 0) {
            enabled = false;
            ReactionStats.reportSkip(videoId, "score_low");
            return false;
        }

        enabled = true;
        view.deviceScore = score;
        view.scoreLevel = score;
        return true;
    }

    /**
     * Current playback position as computed by the view, used to pick the stage to preload from.
     */
    public final PlayerPosition getProgressInfo() {
        return view.getPosition(mPlayerContext.getPlayer().getLastErrorCode(), false);
    }

    public final void preloadFromCurrentPosition() {
        if (!enabled) {
            return;
        }
        // Pending ids are added to the history before a new batch may replace them.
        historyVids.addAll(pendingVids);
        long pos = getProgressInfo().position;
        // Maps the playback position to a stage index in the sorted list. preloadFrom clamps a
        // negative result to 0.
        int startIndex = ReactionView.findIndex(reactionList, pos);
        preloadFrom(startIndex);
    }

    /**
     * Builds one batch. It walks stages from startIndex, adds each id not already cached to
     * pendingVids, and stops at the first stage that added anything. If no stage adds anything,
     * preloadCount keeps its old value. It then sends every pending id to the cache manager under
     * the shared request id.
     */
    public final void preloadFrom(int startIndex) {
        if (!enabled) {
            return;
        }
        int size = reactionList.size();
        if (startIndex < 0) {
            startIndex = 0;
        }

        // This is read before any ids are added, so it tells whether an earlier batch is still
        // unfinished.
        boolean hasPending = pendingVids.size() > 0;
        cachedVids.clear();
        cachedVids.addAll(view.preloaded);
        for (int i = startIndex; i < size; i++) {
            // The limit is checked before a stage's ids are added, so one stage can exceed it.
            // With maxPending 3, 2 ids pending and a stage with 4 uncached ids, pending becomes 6.
            if (pendingVids.size() >= maxPending) {
                preloadCount = i - startIndex;
                break;
            }
            ReactionDataBean dataBean = reactionList.get(i);
            boolean have = false;
            for (int j = 0; j < dataBean.videoList.length; j++) {
                if (!cachedVids.contains(dataBean.videoList[j])) {
                    pendingVids.add(dataBean.videoList[j]);
                    have = true;
                }
            }
            if (have) {
                // Example: startIndex 2, stage 2 fully cached and stage 3 adds ids gives i = 3 and
                // preloadCount = 2. The next batch then starts at stage 4.
                preloadCount = i - startIndex + 1;//加1表示包含了i
                break;
            }
        }

        // Nothing left to load means no request and no change to startIndex.
        if (pendingVids.size() <= 0)
            return;

        this.startIndex = startIndex;
        //如果之前已经发出了请求，且请求还没结果，取消它。
        if (!TextUtils.isEmpty(requestId) && hasPending) {
            // Only an unfinished earlier batch is cancelled. The new batch reuses the same request
            // id, and that batch's ids are still in pendingVids, so they are sent again.
            CacheManager.getInstance().cancel(requestId);
        }
        final Map<String, String> extraParams = MiscUtils.createParams(1, "biz_type", "vod",
                "playerSource", "24");
        extraParams.put("ccode", YkKeyCenterConstant.getUpsCCodePlay());
        extraParams.put("requestQuality", String.valueOf(AppMonitor2.getVideoSize()));
        ArrayList<String> videos = new ArrayList<>();
        videos.addAll(pendingVids);
        // Every id ever sent is recorded here; the destroy handler later removes those that got no
        // result.
        preloadedVids.addAll(pendingVids);
        if (TextUtils.isEmpty(requestId)) {
            requestId = CacheManager.getInstance().newRequestId();
            view.requestId = requestId;
        }
        // Results arrive through preloadCallback, which drives the next batch.
        CacheManager.getInstance().preload(requestId, mContext, videos, extraParams, preloadCallback);
    }

    /**
     * Reports why the feature was not shown, with the device score and level, and when the debug
     * check passes also shows the reason in a toast.
     */
    public final void reportSwitchDisplay(Context context,String reason) {
        HashMap<String, String> map = MiscUtils.createMap("spm", "a2h08.8165823.reaction.reaction_switch_display","reason",reason);
        map.put("deviceScore",String.valueOf(ToastUtil2.getDeviceScore()));
        map.put("deviceLevel",ReactionStats.getDeviceLevelName(ToastUtil2.getDeviceLevel()));
        ReactionStats.reportEvent("reaction", 19999, "reaction_switch_display", null, map);

        // 调试开关打开时提示未上屏原因
        if (ReactionVideoView.a(getContext(), "key_show_not_show_toast") && context != null) {
            Toast.makeText(context, "未上屏" + reason, Toast.LENGTH_LONG).show();
        }
    }


    ///////////////////////////////////////////////////
    ////////////    监听事件    ////////////////////////
    ///////////////////////////////////////////////////
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.MAIN, priority = 1)
    public void onActivityDestroy(Event event) {
        // Teardown: reset the view, stop receiving events, then cancel and clear this plugin's
        // request in the cache manager before reporting preload totals.
        view.reset();
        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
        if (!TextUtils.isEmpty(requestId)) {
            CacheManager.getInstance().cancel(requestId);
            CacheManager cacheManager = CacheManager.getInstance();
            // The request id is removed from the cache manager's callback, request and vid maps
            // directly, so no later callback reaches this plugin. The two request maps are changed
            // while holding the cache manager's lock.
            ConcurrentHashMap<String, PreloadCallback> callbacks = cacheManager.callbackMap;
            if (callbacks != null && callbacks.containsKey(requestId)) {
                cacheManager.callbackMap.remove(requestId);
            }
            synchronized (cacheManager) {
                cacheManager.requestMap.remove(requestId);
                cacheManager.requestVidMap.remove(requestId);
            }

            // An id counts toward the preload total only if it succeeded or failed. Ids still in
            // flight or cancelled are removed from preloadedVids first.
            historyVids.addAll(pendingVids);
            // 既没成功也没失败的vid不计入预加载总数
            for (String vId : historyVids) {
                if (!cachedVids.contains(vId) && !failedVids.contains(vId)) {
                    preloadedVids.remove(vId);
                }
            }
            int failedSize = failedVids.size();
            int callBackedSize = cachedVids.size();
            Set<String>allSet = preloadedVids;
            Set<String>failSet = failedVids;

            HashMap<String, String> map = MiscUtils.createSpmMap("spm", "a2h08.8165823.reaction.reaction_preload");
            if (failSet != null && failSet.size() > 0){
                List<String>failList = new ArrayList<>();
                failList.addAll(failSet);
                map.put("preloadFailVids", failList.toString());
            }

            if (allSet != null && allSet.size() > 0){
                List<String>allList = new ArrayList<>();
                allList.addAll(allSet);
                map.put("allPreloadVids", allList.toString());
                map.put("preloadNum", String.valueOf(allSet.size()));
            }

            map.put("preloadFailNum", String.valueOf(failedSize));
            map.put("preloadSuccuessNum", String.valueOf(callBackedSize));
            // A video size value of 2 is reported as 360P and anything else as 270P.
            map.put("videoSize",AppMonitor2.getVideoSize() == 2 ? "360P" :"270P");
            map.put("deviceScore", String.valueOf(ToastUtil2.getDeviceScore()));
            map.put("deviceLevel",ReactionStats.getDeviceLevelName(ToastUtil2.getDeviceLevel()));

            ReactionStats.reportEvent("reaction",19999,"reaction_preload",null,map);
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 990, threadMode = ThreadMode.MAIN)
    public void onBackPressed(Event event) {
        // Acts only when a popup is open: it closes it and releases the event. Otherwise the back
        // press is left untouched.
        if (!isActive())
            return;
        boolean consumed = false;
        // 收起浮层
        if (view != null && view.popupView != null && view.popupView.getVisibility() == View.VISIBLE) {
            view.popupView.close();
            consumed = true;
        }
        if (consumed) {
            mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onCurrentPositionChanged(Event event) {
        // The view is updated only in full screen, outside multi-screen modes and outside mid-roll
        // ads. The view is inflated lazily on the first position change that passes.
        if (!enabled) {
            return;
        } else if (!ModeManager.isFullScreen(getPlayerContext())) {
            return;
        } else if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
            return;
        } else if (inMidAd) {
            return;
        } else if (inMultiScreen) {
            return;
        }

        if (!view.isInflated()) {
            view.inflate();
        }
        PlayerPosition info = getProgressInfo();
        view.updatePosition(info, true);
    }

    /*******************************
     * 数据可用                    *
     *******************************/
    @Subscribe(eventType = "kubus://Reaction.Data.Ready", sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onDataReady(Event event) {
        String vidParam = null;

        String mallUid = null;
        String netIp = null;
        if (getPlayerContext().getPlayer() != null && getPlayerContext().getPlayer().getVideoInfo() != null) {
            // The vid saved here is what onRealStartVideo later compares with the playing video.
            videoId = getPlayerContext().getPlayer().getVideoInfo().getVid();
            mallUid = getPlayerContext().getPlayer().getVideoInfo().getShowId();
            if (getPlayerContext().getPlayer().getVideoInfo().getUpsInfo() != null
                    && getPlayerContext().getPlayer().getVideoInfo().getUpsInfo().getPsidInfo() != null) {
                netIp = getPlayerContext().getPlayer().getVideoInfo().getUpsInfo().getPsidInfo().ups_client_netip;
            }
        }

        /**
         * 关闭orange直接忽略
         */
        boolean reactionSwitch = AppMonitor2.isOrangeOpen();
        if (!reactionSwitch) {
            ReactionStats.reportSkip(videoId, "orange_close");
            reportSwitchDisplay(getContext(),"orange_close");
            return;
        }

        /**
         * 低端机不展示
         */
        int deviceLevel = AppMonitor2.getScore();
        // Only a score of exactly 0 is rejected here. checkEnabled, called later, also rejects
        // negative scores.
        if (deviceLevel == 0) {
            ReactionStats.reportSkip(videoId, "score_low");
            reportSwitchDisplay(getContext(),"low_device");
            return;
        }

        // 清理数据 && 排序
        if (event != null && event.data instanceof HashMap) {
            reactionList.clear();
            Iterator<HashMap.Entry> iterator = ((HashMap) event.data).entrySet().iterator();
            ReactionDataBean dataBean;
            VICInteractionScriptStageVO stageVO;
            while (iterator.hasNext()) {
                HashMap.Entry entry = iterator.next();
                if (!(entry.getValue() instanceof VICInteractionScriptStageVO)) {
                    continue;
                } else if (!(entry.getKey() instanceof Long)) {
                    continue;
                }
                stageVO = (VICInteractionScriptStageVO) entry.getValue();
                dataBean = ReactionDataBean.from(stageVO, (Long) entry.getKey(), ((HashMap) event.data).size());
                if (dataBean != null) {
                    reactionList.add(dataBean);
                    if (dataBean.videoList != null && dataBean.videoList.length > 0) {
                    	TLog.loge("treaction", "ReactionPlugin", "onDataReady size = " + dataBean.videoList.length);
                    }
                }
            }
        }
        if (reactionList.isEmpty()) {
            reportSwitchDisplay(getContext(),"no_data");
            return;
        }

        for (ReactionDataBean bean : reactionList) {
            if (bean != null) {
                DebugFlags.log("ReactionPlugin", "start time=" + bean.startTime);
            }
        }

        Collections.sort(reactionList, new Comparator<ReactionDataBean>() {
            @Override
            public int compare(ReactionDataBean reactionData, ReactionDataBean t1) {
                // Sorts by start time in ascending order. Using > and < instead of subtraction
                // keeps long times from being narrowed to an int, so 5000 against 3000 gives 1.
                return reactionData.startTime > t1.startTime ? 1 : (reactionData.startTime < t1.startTime ? -1 : 0);
            }
        });

        TLog.loge("treaction", "ReactionPlugin", "onDataReady");

        if (reactionList != null && reactionList.size() > 0) {
            view.dataList = reactionList;
            // One state slot per stage, sized after sorting so indexes match the list the view
            // uses.
            view.stageStates = new int[reactionList.size()];
            view.playerWidth = MiscUtils.getPlayerWidth(view.playerContext);
            view.playerHeight = MiscUtils.getPlayerHeight(view.playerContext);
            view.statusBarHeight = DisplayUtils.getStatusBarHeight();
        }
        // Results come back on the main looper through onRequestResult.
        videoInfoRequest = new ReactionVideoInfoRequest(new Handler(Looper.getMainLooper()), this);
        // 拼接所有视频id，以逗号分隔
        if (AppMonitor2.isNotEmpty(reactionList)) {
            StringBuilder builder = new StringBuilder();
            for (ReactionDataBean bean : reactionList) {
                if (bean.videoList != null && bean.videoList.length > 0) {
                    int i = 0;
                    while (i < bean.videoList.length) {
                        // The helper's return value becomes the next index, so this loop relies on
                        // it moving i forward.
                        i = MiscUtils.appendWithSeparator(builder, bean.videoList[i], ",", i, 1);
                    }
                }
            }
            vidParam = builder.toString();
            // The trailing-separator trim runs only when the joined string ends with a comma.
            if (vidParam.endsWith(",")) {
                vidParam = MiscUtils.trimTail(vidParam, -1, 0);
            }
        }
        videoInfoRequest.request(videoId, mallUid, vidParam, netIp);
        if (reactionSwitch) {
            //刷新状态
            boolean switcherStatus = PlayerPreferences.getBooleanWithDefault("reaction_switch", true);
            // checkEnabled must run before preloading, because preloadFrom returns at once while
            // enabled is false.
            checkEnabled();
            preloadFromCurrentPosition();

            Event showingEvent = new Event("kubus://Reaction.Switch.ShowingState");
            HashMap<String, String> data = new HashMap<>();
            data.put("state", switcherStatus ? "on" : "off");
            showingEvent.data = data;
            getPlayerContext().getEventBus().post(showingEvent);
        } else {
            ReactionStats.reportSkip(videoId, "orange_close");
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/enter_clusterscreen_mode",
            "kubus://multiscreen/notification/notify_multi_screen_entered"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onEnterKukan(Event event) {
        if (enabled) {
            view.reset();
        }
        inMultiScreen = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/exit_clusterscreen_mode",
            "kubus://multiscreen/notification/notify_multi_screen_exited"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onExitKukan(Event event) {
        inMultiScreen = false;
    }

    @Override
    public void onInflate() {
        if (ModeManager.isFullScreen(getPlayerContext())) {
            view.setVisibility(view.getInflatedView(), View.VISIBLE);
        } else {
            view.setVisibility(view.getInflatedView(), View.GONE);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_end"}, sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onMidAdEnd(Event event) {
        // Ends the ad pause set by onMidAdStart, so position updates can show the view again.
        inMidAd = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start"}, sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onMidAdStart(Event event) {
        // A mid-roll ad resets the view if enabled, and the flag blocks updates until the ad ends.
        if (enabled) {
            view.reset();
        }
        inMidAd = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onRealStartVideo(Event event) {
        // 如果播放器不是要播出的，直接释放结束展示
        if (getPlayerContext().getPlayer() == null || getPlayerContext().getPlayer().getPlayVideoInfo() == null
                || !TextUtils.equals(videoId, getPlayerContext().getPlayer().getPlayVideoInfo().vid)) {
            enabled = false;
            view.reset();
            view.setVisibility(view.popupView, View.GONE);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        // Mode 0 resets the view, except that an open popup keeps it as it is.
        if (mode != null && mode.intValue() == 0) {//切到小屏
            if (view.popupView != null && view.popupView.getVisibility() == View.VISIBLE) //弹出层不隐藏
                return;
            view.reset();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_seek_complete", priority = 2147483647, threadMode = ThreadMode.POSTING)
    public void onSeekCompleted(Event event) {
        if (!enabled) {
            return;
        } else if (!ModeManager.isFullScreen(getPlayerContext())) {
            return;
        }
        PlayerPosition info = getProgressInfo();
        int pos = ReactionView.findIndex(reactionList, info.position);
        if (pos < 0) {
            // A negative index means the position matches no stage, so preloading restarts from
            // the first stage.
            if (!TextUtils.isEmpty(requestId) && !pendingVids.isEmpty()) CacheManager.getInstance().cancel(requestId);
            historyVids.addAll(pendingVids);
            pendingVids.clear();
            preloadFrom(0);
        } else {
            boolean contain = reactionList.get(pos).checkSetContainVids(view.preloaded);
            // The window is inclusive at both ends. With startIndex 2 and preloadCount 2, stages 2
            // to 4 are kept if their clips are preloaded.
            if (contain && pos >= startIndex && pos <= startIndex + preloadCount){
                //seek在预加载范围内,直接返回
            } else{
                // 跳的太远
                if (!TextUtils.isEmpty(requestId) && !pendingVids.isEmpty()) CacheManager.getInstance().cancel(requestId);
                historyVids.addAll(pendingVids);
                pendingVids.clear();
                preloadFrom(pos);
            }
        }
    }

    /**
     * 开关监听
     */
    @Subscribe(eventType = {"kubus://Reaction.Switch.ChangeState"}, sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onUserOperator(Event event) {
        if (event != null && event.data instanceof HashMap) {
            HashMap map = (HashMap) event.data;
            if (map != null && map.get("state") != null) {
                Object object = map.get("state");
                if (object.equals("off")) {
                    PlayerHelper.showDefaultTip(mPlayerContext, "高能REACTION已关闭", 3 * 1000, false, null);
                    PlayerPreferences.putBoolean("reaction_switch", Boolean.FALSE);
                    checkEnabled();
                    view.reset();
                    if (!TextUtils.isEmpty(requestId)) {
                        historyVids.addAll(pendingVids);
                        // The request is cancelled, but pendingVids stays filled, so the next
                        // preloadFrom treats it as an unfinished batch.
                        CacheManager.getInstance().cancel(requestId);
                    }
                } else {
                    PlayerHelper.showDefaultTip(mPlayerContext, "高能REACTION已开启", 3 * 1000, false, null);
                    PlayerPreferences.putBoolean("reaction_switch", Boolean.TRUE);
                    checkEnabled();
                    preloadFromCurrentPosition();
                }
            }
        }
    }

    @Override
    public void onRequestResult(boolean success, Object obj) {
        if (success) {
            try {
                List<ReactionVideoInfo> list = (List) obj;
                if (list != null) {
                    int size = list.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            ((HashMap) view.videoInfoMap).put(list.get(i).vid, list.get(i));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final Context getContext(){
        if (view != null){
            return view.getContext();
        }
        return null;
    }


    /**
     * Called by the cache manager for each preloaded id. It updates the id sets and, once no id is
     * pending, schedules the next batch.
     */
    public PreloadCallback preloadCallback = new PreloadCallback() {
        @Override
        public void onPreloaded(CachePreloadParams preloadParams, CachePreloadResult.AXPCachePreloadStatus status, CachePreloadResult result) {
            if (result == null) return;
            // Success moves the id from pending to cached and into the view's preloaded set, which
            // the next preloadFrom copies into cachedVids.
            if (status == CachePreloadResult.AXPCachePreloadStatus.AXPCACHEPRELOADSTATUS_SUCCESS_MEDIASOURCE) {
                //加载成功
                pendingVids.remove(result.vid);
                cachedVids.add(result.vid);
                view.preloaded.add(result.vid);
            } else if (status == CachePreloadResult.AXPCachePreloadStatus.AXPCACHEPRELOADSTATUS_FAIL_MEDIASOURCE) {
                String preloadVid = result.vid;
                if (result.error != null){
                    ReactionStats.reportPreloadFail(videoId,preloadVid,result.error.errorMsg,String.valueOf(result.error.errorCode));
                }else{
                    ReactionStats.reportPreloadFail(videoId,preloadVid,"unknown","-1");
                }
                // The failure is reported even without a vid, but only a non-null vid is moved to
                // the failed set.
                if (result.vid != null) {
                    failedVids.add(result.vid);
                    pendingVids.remove(result.vid);
                }
            }
            // Checked after every status, so an empty pending set also chains a batch after
            // results that are neither success nor failure.
            if (pendingVids.size() <= 0) {
                // The next batch runs on the main thread instead of inside the cache callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 下一批
                        preloadFrom(startIndex + preloadCount);
                    }
                });
            }
        }
    };

    /**
     * Stages sorted by start time; filled only by onDataReady and shared with the view as its data
     * list.
     */
    public ArrayList<ReactionDataBean> reactionList;
    public ReactionVideoInfoRequest videoInfoRequest;
}
