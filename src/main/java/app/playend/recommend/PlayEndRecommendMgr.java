/*
 * Decides when end-of-playback recommendations may appear for the current video and shows them
 * through an interactive-screen presenter. setData stores the recommendation data under a lock and
 * passes its session and the page context to a PlayEndRefreshHelper, which refreshComponentData
 * then uses to request data for a vid. canShowPlayEnd and isScoreTimeReached combine that data
 * with the player's position, duration and tail or show_tail metadata, so both return false until
 * data is set. A separate multi-screen path posts one event-bus notification per manager. The
 * continuous-play service supplies current and next video info, checked against nextVid and
 * continuousVideoInfo.
 */
package app.playend.recommend;

import android.text.TextUtils;

import app.log3.Logger2;
import app.detail.playend.DetailInfo;
import shared.modules.detail.data.DetailDataParser;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.scenes.cmsfragment.CmsFragmentHost;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import detail.playerbridge.DetailPageComponents;
import c.q0.g3.n.a.interact.PlayEndInteractPresenter;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;
import c.q0.g3.n.a.refresh.PlayEndRefreshHelper;
import app.detail.switches.DetailFeatureSwitches;
import app.service.play.CurrentVideoInfo;
import app.detail.data.DetailVideoInfo;
import app.util3.config.ConfigUtil;
import app.player.helpers.PlayerUtils3;
import app.core.debug.api.config.DebugConfig;
import app.player2.Player;
import app.core.service.lookup.TLogReporter;
import lib.player.ups.model.UpsInfo;
import lib.player.ups.model.MetaDataReader;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.core.IContext;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * 播后推荐控制器
 */
public class PlayEndRecommendMgr {

    // 播后推荐开关
    public final boolean playEndRecommendEnabled;

    /**
     * Value that getShowPlayEndTime, getNextVideoInfo2 and the data-driven checks read as their
     * timing and lookup inputs.
     */
    private static final String TAG = "PlayEndRecommendMgr";
    public final PlayerContext playerContext;
    public final ActivityData2 providerContext;
    public CurrentVideoInfo continuousVideoInfo;
    public PlayEndRecommendData data;
    /**
     * Only setData synchronizes on this monitor; it guards the paired update of data, vid and the
     * helper's session and context.
     */
    public final Object lock = new Object[0];
    public String lastShownVid;
    public String vid;
    /**
     * When set, getNextVideoInfo2 takes both vid and language from this instead of nextVid and
     * nextLangCode.
     */
    public CurrentVideoInfo lastVideoInfo;

    /**
     * Vid that isEndVid matches case-insensitively; refreshComponentData skips any vid equal to
     * it.
     */
    public String endVid;
    /** The vid of the last data refresh requested; the refreshed data answers for it. */
    public String lastRefreshVid;
    public PlayEndRefreshHelper refreshHelper;
    public String nextVid = null;
    public String nextLangCode = null;
    /**
     * One-shot guard for openMultiScreenRecommend: once true, every later call returns false until
     * something clears it.
     */
    public boolean multiScreenTriggered;

    public PlayEndRecommendMgr(PlayerContext playerContext, ActivityData2 providerContext) {
        this.playerContext = playerContext;
        this.providerContext = providerContext;

        String value = OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "enable_play_end_recommend", "1");
        // Read once per manager, so a later config change does not affect an existing instance;
        // any value other than the exact string "1" disables it.
        this.playEndRecommendEnabled = "1".equals(value);

        refreshHelper = new PlayEndRefreshHelper("component");
        // componentListener is declared below, but Java runs field initializers before the
        // constructor body, so it is already non-null here.
        refreshHelper.callback = componentListener;
    }

    public final PlayEndRefreshHelper.RefreshCallback componentListener = new RefreshCallbackImpl(this);

    /** The refresh helper's callback; the response handler reaches this manager through it. */
    public static class RefreshCallbackImpl implements PlayEndRefreshHelper.RefreshCallback {
        /**
         * Back-reference that lets the refresh response handler reach this manager's state.
         */
        public final PlayEndRecommendMgr manager;

        public RefreshCallbackImpl(PlayEndRecommendMgr manager) {
            this.manager = manager;
        }
    }

    public final boolean canShowPlayEnd() {
        if(null == playerContext || null == playerContext.getPlayer()) {
            return false;
        }

        int showPlayEndTime = getShowPlayEndTime();
        int currentPosition = playerContext.getPlayer().getCurrentPosition();
        TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐",
                "showPlayEntTime:" + showPlayEndTime + ",currentPosition:" + currentPosition);
        if (Logger2.DEBUG) {
            Logger2.logVerbose(TAG, "showPlayEntTime:" + showPlayEndTime + ",currentPosition:" + currentPosition);
        }
        // Both sides are milliseconds and the test is strict. When getShowPlayEndTime returns -1,
        // for example with no data, no position passes.
        if (showPlayEndTime != -1 && currentPosition > showPlayEndTime) {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐", "可打开播后推荐");
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG, "可打开播后推荐");
            }
            return true;
        }
        TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐", "不可打开播后推荐");
        if (Logger2.DEBUG) {
            Logger2.logVerbose(TAG, "不可打开播后推荐");
        }
        return false;
    }

    public final boolean isScoreTimeReached() {
        boolean result = false;
        int showScoreEndTime = -1;
        // All four conditions must hold; otherwise showScoreEndTime stays -1 and the method
        // returns false whatever the position.
        if(null != data && data.connectedScoreSwitch && data.epilogueTime > 0
                && data.displayAfterScoreSeconds >= 0 && data.displaySeconds > 0) {
            // Score time is in seconds. Example: epilogueTime 1200 plus displayAfterScoreSeconds 5
            // gives 1205.
            showScoreEndTime = (data.epilogueTime + data.displayAfterScoreSeconds);
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG,"score time:" + showScoreEndTime);
            }
        }

        int duration = -1;
        if(null != playerContext && null != playerContext.getPlayer()) {
            // Position is cut to whole seconds, so with 1205 as score time, 1205999 ms gives 1205
            // and fails the strict test, while 1206000 ms gives 1206 and passes.
            duration = playerContext.getPlayer().getCurrentPosition()/1000;
        }
        if(showScoreEndTime > 0 && duration > showScoreEndTime) {
            result = true;
        }

        return result;
    }

    /**
     * 夸端播后推荐触发逻辑
     */
    public final boolean openMultiScreenRecommend(String vid) {

        // A static cached switch: the first call that finds it null reads the config with "1" as
        // the third argument and stores the result, so later calls skip the config lookup.
        Boolean enableMultiPlayEnd = DetailFeatureSwitches.enableScreenPlayEnd;
        if(null != enableMultiPlayEnd) {
            if(!enableMultiPlayEnd) {
                return false;
            }

        } else {
            enableMultiPlayEnd = MiscUtils.getConfigBoolean("ns_multi_screen_mode",
                    "enable_screen_play_end",
                    "1");
            DetailFeatureSwitches.enableScreenPlayEnd = enableMultiPlayEnd;
            if(!enableMultiPlayEnd) {
                return false;
            }
        }

        if(multiScreenTriggered) {
            return false;
        }
        // Set before the detail and config checks, so an attempt that later fails on missing
        // detail info still uses up the single trigger.
        multiScreenTriggered = true;

        DetailVideoInfo detailInfo = TLogReporter.getDetailService(playerContext.getActivity()).getDetailVideoInfo();
        if(null == detailInfo) {
            return false;
        }
        // Assumes the provider returns a DetailInfo; any other type throws
        // ClassCastException.
        JSONObject playerJson = ((DetailInfo) detailInfo).playerJson;
        if(null == playerJson) {
            return false;
        }

        MultiScreenConfigData screenModeConfig = DetailDataParser.parseMultiScreen(playerJson);
        if(null != screenModeConfig && screenModeConfig.isEnablePlayAfterFeature() &&
                null != playerContext.getEventBus()) {
            String businessType = "endRecommend";
            // Falls back to "endRecommend" unless the config names exactly "endsingleRecommend".
            if(!TextUtils.isEmpty(screenModeConfig.getBusinessType()) &&
                    "endsingleRecommend".equals(screenModeConfig.getBusinessType())) {
                businessType = "endsingleRecommend";
            }

            // Recorded only on the path that posts the event; every earlier return leaves
            // lastShownVid unchanged.
            setLastShownVid(vid);
            /// 发起打开多屏业务事件
            Event openMultiScreenEvent = new Event("kubus://player/notification/open_multi_screen_business");
            // The event carries enterType "passive" and the chosen businessType; the method
            // returns true only after posting it.
            openMultiScreenEvent.data = MiscUtils.buildMap(2, "enterType", "passive",
                    "businessType", businessType);
            playerContext.getEventBus().post(openMultiScreenEvent);

            return true;
        }
        return false;
    }

    public final CurrentVideoInfo getCurrentVideoInfo2() {
        if (providerContext == null || providerContext.getPresenterProvider() == null
                || providerContext.getPropertyProvider().getActivity() == null) {
            return null;
        }

        CurrentVideoInfo currentVideoInfo = TLogReporter.getPlayContinuouslyService(providerContext.getPropertyProvider().getActivity()).getCurrentVideoInfo();
        String currVidFromContinuous = (null != currentVideoInfo) ? currentVideoInfo.getVid() : null;
        // With nextVid set, a mismatch with the service's current vid (case ignored) yields null
        // rather than stale info; with nextVid null the service's info is returned as is, possibly
        // null.
        if(null != nextVid && !nextVid.equalsIgnoreCase(currVidFromContinuous)) {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "互动屏",
                    "getCurrentVideoInfo, not same vid. mCurrPlayVid:" + nextVid + "   currVidFromContinuous: " + currVidFromContinuous);
            return null;
        }

        return currentVideoInfo;
    }

    public final CurrentVideoInfo getNextVideoInfo2() {
        if (providerContext == null || providerContext.getPresenterProvider() == null
                || providerContext.getPropertyProvider().getActivity() == null) {
            return null;
        }

        // Vid and language always come from the same source, so a pair taken from two different
        // videos is never passed.
        String currVid = (null == continuousVideoInfo) ? nextVid : continuousVideoInfo.getVid() ;
        String currLang = (null == continuousVideoInfo) ? nextLangCode : continuousVideoInfo.getLangCode();
        return TLogReporter.getPlayContinuouslyService(providerContext.getPropertyProvider().getActivity()).getNextVideoInfo(currVid, currLang);
    }

    public final int getRemainingSeconds() {
        if(null == playerContext || null == playerContext.getPlayer()
                || null == playerContext.getPlayer().getVideoInfo()) {
            return 0;
        }

        SdkVideoInfo videoInfo = playerContext.getPlayer().getVideoInfo();
        int currentPosition = playerContext.getPlayer().getCurrentPosition();
        int duration;
        // With the feature on and a preloaded video that reports a duration, that duration
        // replaces the player's own.
        if (ConfigUtil.isFeatureEnabled() && videoInfo != null && videoInfo.isPreload && videoInfo.hasDuration()) {
            duration = videoInfo.getDuration();
        } else {
            duration = playerContext.getPlayer().getDuration();
        }
        // Truncates toward zero. Example: duration 600000 ms and position 598500 ms give 1500 /
        // 1000 = 1. A position past the duration gives a negative value.
        int remainingSeconds = (duration - currentPosition) / 1000;

        return remainingSeconds;
    }

    /**
     * 完播推荐的时间（毫秒）
     * 有片尾/影结点时，取（结点 + 结点后n秒）与（可播正片时长 - 结束前n秒）中的较小值；
     * 无片尾/影结点时，取视频duration - 结束前n秒。
     *
     * @return 展示时间，条件不满足时为-1
     */
    public final int getShowPlayEndTime() {
        // Guard for the -1 contract: without a player, video info or data, canShowPlayEnd never
        // opens.
        if(null == playerContext || null == playerContext.getPlayer() || null == playerContext.getPlayer().getVideoInfo() || data == null) {
            return -1;
        }
        SdkVideoInfo videoInfo = playerContext.getPlayer().getVideoInfo();
        int showTail = -1;//影结点
        if (null != playerContext && null != playerContext.getPlayer()
                && null != playerContext.getPlayer().getVideoInfo()) {
            OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
            UpsInfo upsInfo = (null == opVideoInfo) ? null : opVideoInfo.upsInfo;
            MetaDataReader videoData = (null == upsInfo) ? null : upsInfo.getVideo();
            // isDigitsOnly rules out signs and letters, but a digit string too long for int still
            // throws in parseInt; the catch keeps showTail at -1.
            if (videoData != null && !TextUtils.isEmpty(videoData.show_tail) && TextUtils.isDigitsOnly(videoData.show_tail)) {
                try {
                    showTail = Integer.parseInt(videoData.show_tail);
                } catch (Throwable e) {
                    e.printStackTrace();
                    showTail = -1;
                }
            }
        }
        int tail = -1;//片尾点
        if (null != playerContext && null != playerContext.getPlayer()
                && null != playerContext.getPlayer().getVideoInfo()) {
            OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
            UpsInfo upsInfo = (null == opVideoInfo) ? null : opVideoInfo.upsInfo;
            MetaDataReader videoData = (null == upsInfo) ? null : upsInfo.getVideo();
            // Parsed the same way as show_tail; hasTailPoint reads this field again and applies
            // the stricter tail > 0 test.
            if (videoData != null && !TextUtils.isEmpty(videoData.tail) && TextUtils.isDigitsOnly(videoData.tail)) {
                try {
                    tail = Integer.parseInt(videoData.tail);
                } catch (Throwable e) {
                    e.printStackTrace();
                    tail = -1;
                }
            }
        }
        int duration = playerContext.getPlayer().getDuration();
        int playableDuration = 0;//可播放时长
        // The tail point is taken as the playable length only when the feature is on, the video is
        // preloaded and a positive tail exists; otherwise the full player duration is used.
        if (ConfigUtil.isFeatureEnabled() && videoInfo.isPreload && hasTailPoint()) {
            playableDuration = tail;
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐", "跳过片头片尾,有片尾点，可播正片时长使用片尾点");
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG, "播后推荐", "跳过片头片尾,有片尾点，可播正片时长使用片尾点");
            }
        } else {
            playableDuration = duration;
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐", "跳过片头片尾,有片尾点，可播正片时长使用视频duration");
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG, "播后推荐", "跳过片头片尾,有片尾点，可播正片时长使用视频duration");
            }
        }

        int resultDisplaySecondsBeforePlayEnd = -1;// 片尾点或影结点
        // A positive tail point takes priority over show_tail as the end point the recommendation
        // is timed from.
        if (hasTailPoint()) {
            resultDisplaySecondsBeforePlayEnd = tail;
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐", "有片尾点，片影点时长使用片尾点");
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG, "播后推荐", "有片尾点，片影点时长使用片尾点");
            }
        } else {
            resultDisplaySecondsBeforePlayEnd = showTail;
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐", "其他情况，片影点时长使用showTail");
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG, "播后推荐", "其他情况，片影点时长使用showTail");
            }
        }

        // 无影/片尾点时，用总duration减去固定秒数；否则取两种计算结果的较小值
        int displayTimeMillis;
        // Falls back to a fixed lead only when neither point exists. Example: duration 2700000 and
        // minSeconds 30 give 2700000 - 30000 = 2670000 ms. A show_tail of "0" gives 0, not -1, so
        // it takes the min branch instead.
        if (resultDisplaySecondsBeforePlayEnd == -1 && !hasTailPoint()) {
            int displaySecondsWithoutEndPoint = data.minSeconds * 1000;
            displayTimeMillis = duration - displaySecondsWithoutEndPoint;
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐", "无片尾/影结点的结束前n秒，displaySecondsWithoutEndPoint：" +
                    displaySecondsWithoutEndPoint + "，duration：" + duration + "，showPlayEndPointTime：" + displayTimeMillis);
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG, "播后推荐", "无片尾/影结点的结束前n秒，displaySecondsWithoutEndPoint：" +
                        displaySecondsWithoutEndPoint + "，duration：" + duration + "，showPlayEndPointTime：" + displayTimeMillis);
            }
        } else {
            int displaySecondsAfterEndPoint = data.totalSeconds * 1000;// 影结点或者片尾点展示后n秒的播后推荐
            int displaySecondsBeforePlayEnd = data.maxSeconds * 1000;// 可播正片结束前n秒展示播后推荐

            // End-point values are added to millisecond quantities without scaling, so they are
            // treated as milliseconds here.
            int playTailRemainTime = resultDisplaySecondsBeforePlayEnd + displaySecondsAfterEndPoint; // 结点 + 结点后n秒
            int canPlayTailRemainTime = playableDuration - displaySecondsBeforePlayEnd; // 可播正片时长 - 结束前n秒

            // Example: tail 2500000, totalSeconds 10, maxSeconds 20, preloaded: 2510000 against
            // 2500000 - 20000 = 2480000, so 2480000. Without preload and with duration 2700000,
            // the second value is 2680000 and the result is 2510000.
            displayTimeMillis = Math.min(playTailRemainTime, canPlayTailRemainTime);
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播后推荐", "片尾点/影节点后n秒，displaySecondsAfterEndPoint：" +
                    displaySecondsAfterEndPoint +
                    "，可播正片结束前n秒，displaySecondsBeforePlayEnd：" + displaySecondsBeforePlayEnd +
                    "，片尾剩余时间，playTailRemainTime：" + playTailRemainTime +
                    "，正片剩余时间，canPlayTailRemainTime：" + canPlayTailRemainTime +
                    "，showPlayEndPointTime：" + displayTimeMillis);
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG, "播后推荐", "片尾点/影节点后n秒，displaySecondsAfterEndPoint：" +
                        displaySecondsAfterEndPoint +
                        "，可播正片结束前n秒，displaySecondsBeforePlayEnd：" + displaySecondsBeforePlayEnd +
                        "，片尾剩余时间，playTailRemainTime：" + playTailRemainTime +
                        "，正片剩余时间，canPlayTailRemainTime：" + canPlayTailRemainTime +
                        "，showPlayEndPointTime：" + displayTimeMillis);
            }
        }

        if (Logger2.DEBUG) {
            Logger2.logVerbose(TAG, "播后推荐", "showPlayEndPointTime" + displayTimeMillis);
        }
        return displayTimeMillis;
    }

    public final boolean hasTailPoint() {
        // Calls playerContext directly without a null check, unlike the other getters here.
        Player player = playerContext.getPlayer();
        boolean hasTailPoint = false;
        if (null != player
                && null != playerContext.getPlayer().getVideoInfo()) {
            OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
            UpsInfo upsInfo = (null == opVideoInfo) ? null : opVideoInfo.upsInfo;
            MetaDataReader videoData = (null == upsInfo) ? null : upsInfo.getVideo();
            if (videoData == null) {
                return false;
            }

            int tail = -1;//片尾点
            if (!TextUtils.isEmpty(videoData.tail) && TextUtils.isDigitsOnly(videoData.tail)) {
                try {
                    tail = Integer.parseInt(videoData.tail);
                } catch (Throwable e) {
                    // 解析失败时按无片尾点处理
                }
            }

            // A tail of zero counts as no tail point, and so does a missing, non-numeric or
            // unparseable value.
            hasTailPoint = (tail > 0);
        }
        return hasTailPoint;
    }

    public final boolean isEndVid(String vid) {
        boolean isEnd = false;
        // Null or empty vids never match; a null endVid matches nothing, because
        // equalsIgnoreCase(null) is false.
        if (!TextUtils.isEmpty(vid) && vid.equalsIgnoreCase(endVid)) {
            isEnd = true;
        }
        return isEnd;
    }

    public final void refreshComponentData(String vid) {
        // Requests for the end vid are skipped, and lastRefreshVid is only updated when a request
        // is actually made.
        if (refreshHelper != null && !isEndVid(vid)) {
            lastRefreshVid = vid;
            // Cleared before each request, so the helper treats it as a fresh load rather than a
            // refresh.
            refreshHelper.isRefresh = false;
            refreshHelper.refreshData(vid);
        }
    }

    public void setData(String vid, PlayEndRecommendData data) {
        synchronized (lock) {
            // Data and vid are replaced together even when data is null, which makes the timing
            // checks fail until new data arrives.
            this.data = data;
            this.vid = vid;
            IContext context = null;
            String session = null;
            if (data != null && data.displayInfo != null) {
                session = data.displayInfo.getSession();
            }
            TLogReporter.getLogReportService().reportTLog("播放页业务", "互动屏", "setData, vid:" + vid + "   data:" + (data == null ? null : data.summary()) + "    session:" + session);
            if (Logger2.DEBUG) {
                Logger2.logVerbose("互动屏_ComponentRefreshHelper", "setSession:" + session);
            }
            // Overwritten on every call, so null data or missing displayInfo clears the session
            // from the previous data.
            refreshHelper.refreshSession = session;

            PresenterProvider presenterProvider = providerContext.getPresenterProvider();
            if (presenterProvider != null) {
                // The casts assume the presenter provider and playback controller have these
                // concrete types; any other type throws ClassCastException.
                CmsFragmentHost playbackController = ((DetailPageComponents) presenterProvider).getPlaybackController();
                if (playbackController != null) {
                    context = ((ActivityStateController) playbackController).getPageContext();
                }
            }
            if (Logger2.DEBUG) {
                Logger2.logVerbose("互动屏_ComponentRefreshHelper", "setContext:" + context);
            }
            // Stays null when no presenter provider or controller is found, replacing any earlier
            // context.
            refreshHelper.context = context;
        }
    }

    public final void showRecommend(String vid, CurrentVideoInfo currentVideoInfo, int totalSeconds, boolean isTargetScoreTime, boolean openInteractScreen) {
        // Recorded before the data check, so the vid counts as shown even when there is nothing to
        // display.
        setLastShownVid(vid);

        if (data == null || data.recommendItemValues == null || data.recommendItemValues.size() == 0) {
            if (DebugConfig.isDebuggable()) {
                Logger2.logErrorWithTag(TAG, "没有播后推荐数据");
            }
            return;
        }
        int showPlayEndDuration = totalSeconds;
        // The interact screen is allowed only when the new play-end UI is off, the caller asks for
        // it and the score time has not been reached.
        boolean allowShowInteractScreen = !DetailFeatureSwitches.getNewPlayEndEnabled() && (openInteractScreen && !isTargetScoreTime);
        if (allowShowInteractScreen) {
            // Caps the display time. Example: displaySeconds 8 and totalSeconds 15 give 8; when
            // the screen is not allowed, totalSeconds is used unchanged.
            showPlayEndDuration = Math.min(data.displaySeconds, totalSeconds);
        }
        PlayEndInteractPresenter presenter = new PlayEndInteractPresenter(providerContext, currentVideoInfo, data.items, showPlayEndDuration, allowShowInteractScreen, data.backgroundImageUrl,data.remainingSeconds);
        // The presenter is built regardless, but it is handed to the screen controller only while
        // an activity is attached.
        if (playerContext != null && playerContext.getActivity() != null) {
            app.detail.interact.InteractScreenController.getInstance().showInteractScreen(playerContext, presenter);
        }
    }

    public final void setLastShownVid(String vid) {
        if (Logger2.DEBUG) {
            Logger2.logVerbose(TAG, "set last show vid,  mLastShownVid:" + lastShownVid + "  new vid:" + vid);
        }
        // Also written by openMultiScreenRecommend, so it holds whichever display path ran last.
        lastShownVid = vid;
    }
}
