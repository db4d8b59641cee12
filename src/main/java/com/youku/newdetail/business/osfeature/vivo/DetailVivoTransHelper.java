/*
 * Publishes a cross-device hand-over entry for the video playing on a detail page, when the
 * device, remote config and VivoTransHelper all allow it. Player status strings arrive through
 * onPlayerStatusChanged. Start, video-info and replay notifications lead to onVideoStart, which
 * waits 1300 ms, rebuilds a HandOverBeanBuilder with a play deep link, cover, title and progress,
 * and passes it to VivoTransHelper.startHandOver. A release notification calls onVideoStop, which
 * ends the hand-over. TransRequestCallback rebuilds the same bean on request from the live player
 * state. onPageDestroy clears the per-page state and makes any pending start return.
 */
package com.youku.newdetail.business.osfeature.vivo;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import detail.util.DetailUtil;
import app.detail.activity.ActivityData2;
import app.player2.Player;
import tlog.report.TLogReporter;
import app.service.play.CurrentVideoInfo;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;

import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.osfeature.transmission.vivo.HandOverBeanBuilder;
import com.youku.osfeature.transmission.vivo.VivoTransHelper;
import com.youku.osfeature.transmission.vivo.VivoTransRequestCallback;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.utils.ToastUtil;

import java.util.HashMap;

public class DetailVivoTransHelper {
    public static final String TAG = "tag_viv_trans";
    // 跳往历史记录
    private final static String PLAY_HISTORY = "videoapp://arouse?fup=1&targetUri=videoapp%3A%2F%2Fshortcut%3Fmdlog%3Da2hez.20802117.vivotrans.history%26targetScheme%3Dvideoapp%3A%2F%2Fusercenter%2FopenHistory";
    // 接力播放器的来源
    public static final String VIVO_TRANS_SOURCE = "vivotrans";
    private HandOverBeanBuilder mBeanBuilder;
    private static final String YOUKU_H5_URL = "https://m.video.example/video/id_";
    /**
     * This flag is static, so the manufacturer, remote-config and helper checks run on the first
     * construction and are shared by every later instance. Any exception during the check stores
     * false.
     */
    private static Boolean mIsSupportVivoTrans = null;
    private ActivityData2 mActivityData;
    /**
     * Holds the value last sent to startHandOver and is used to skip duplicate starts. onVideoStop
     * and onPageDestroy clear it.
     */
    private String mLastStartTransVid;
    private TransRequestCallback mInnerVivoTransRequestCallback;
    /**
     * onPageDestroy sets this flag and onVideoStart clears it. The delayed task checks it, so a
     * page destroyed during the 1300 ms delay never starts a hand-over.
     */
    private boolean mPageDestroy;

    public DetailVivoTransHelper(ActivityData2 activityData) {
        mActivityData = activityData;
        try {
            // Support needs all three checks: the lower-cased manufacturer must match, the remote
            // config value must be "1", and VivoTransHelper must report support. The config
            // defaults to "1", so it stays on unless it is turned off remotely.
            if (mIsSupportVivoTrans == null) {
                String manufacturer = android.os.Build.MANUFACTURER;
                if (manufacturer == null) {
                    // A null manufacturer is replaced so toLowerCase cannot throw. The replacement
                    // fails the name match.
                    manufacturer = "unknow";
                }
                String lowerCase = manufacturer.toLowerCase();
                boolean isVivo = TextUtils.equals("vivo", lowerCase);
                String supportVivoTrans = RemoteConfig.getConfig("one_config_detail_vivo_trans", "support_vivo_trans", "1");
                boolean supportVivoTransConfig = "1".equals(supportVivoTrans);
                boolean supportVivoTrans2 = VivoTransHelper.getInstance().isSupport();
                mIsSupportVivoTrans = (isVivo && supportVivoTransConfig) && supportVivoTrans2;
            }
        } catch (Throwable throwable) {
            mIsSupportVivoTrans = false;
        }
    }

    private String getLogType(String performance) {
        try {
            if (!TextUtils.isEmpty(performance) &&
                    performance.contains("/")) {
                String[] split = performance.split("/");
                performance = split[split.length - 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return performance;
    }

    /**
     * Pages for which DetailUtil reports isPugvOrPushPage or isDspMode are skipped by both start
     * and stop.
     */
    private boolean isNoValidMode() {
        return DetailUtil.isPugvOrPushPage(mActivityData)
                || DetailUtil.isDspMode(mActivityData.getPropertyProvider().getPlayerIntentData());
    }

    /**
     * 当播放器开始播放
     */
    private void onVideoStart(final ActivityData2 activityData, final Player player,
                              final String performance) {
        final PlayVideoInfo videoInfo = player.getCurrentVideoInfo();
        if (videoInfo == null) {
            return;
        }
        final String vid = videoInfo.j;
        //不能重复开始
        if (TextUtils.equals(mLastStartTransVid, vid) && !TextUtils.isEmpty(vid) &&
                !TextUtils.equals(performance, "kubus://player/notification/on_player_replay")) {
            if (DebugConfig.isDebug()) {
                Log.e(TAG, "onVideoStart-aleardy transStart return");
            }
            return;
        }
        mPageDestroy = false;
        mLastStartTransVid = vid;
        // The bean is built when the task runs, 1300 ms later, so it uses the player position and
        // titles at that moment, not at the time of the event.
        TaskScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (mPageDestroy) {
                    return;
                }
                try {
                    String jumpUrl = safeGetJumpUrl(player, activityData, getLogType(performance));
                    String coverUrl = DetailUtil.getCoverUrl(activityData);
                    reBuildTransBean(activityData, videoInfo, jumpUrl, coverUrl);
                    // The callback is created once and keeps the builder it was given. Because
                    // reBuildTransBean reuses the existing builder, the helper and the callback
                    // fill the same object until onPageDestroy.
                    if (mInnerVivoTransRequestCallback == null) {
                        mInnerVivoTransRequestCallback = new TransRequestCallback(mActivityData, mBeanBuilder);
                    }

                    VivoTransHelper.getInstance().startHandOver(mBeanBuilder, mInnerVivoTransRequestCallback);
                    if (DebugConfig.isDebug()) {
                        Log.e(TAG, "onVideoStart-bean: " + mBeanBuilder.toString());
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        MiscUtils.logError(e, new StringBuilder("onRealStartHandOver error: "), TAG);
                    }
                }
            }
        }, TaskType.NORMAL, 1300);

    }

    /**
     * 重新组装接力的bean
     */
    private void reBuildTransBean(ActivityData2 activityData, PlayVideoInfo videoInfo, String jumpUrl, String coverUrl) {
        // The builder is reused across starts, and every chained setter overwrites its previous
        // value.
        if (mBeanBuilder == null) {
            mBeanBuilder = new HandOverBeanBuilder();
        }
        mBeanBuilder.mJumpListParam(PLAY_HISTORY).coverUrl(coverUrl).expireTime(5184000).iconUrl(coverUrl)
                .jumpParam(jumpUrl)
                .progress(videoInfo.C > 0 ? videoInfo.C : 1)
                .videoTitle(safeGetTitle(activityData, videoInfo))
                .videoUrl(jumpUrl)
                .videoWebUrl(YOUKU_H5_URL + DetailUtil.getVideoId2(activityData));
    }


    /**
     * Takes the ids from the current-video service and falls back to DetailUtil separately for
     * each one when it is empty. The vid and showid are appended only when non-empty. The point
     * comes from the player position if positive, otherwise from C if positive. For example, vid
     * "abc", an empty showId and position 4200 give the base link plus "&vid=abc&point=4200". The
     * link is then reported to analytics and the log.
     */
    private static String safeGetJumpUrl(Player player, ActivityData2 activityData, String performance) {
        CurrentVideoInfo videoInfo = null;
        try {
            // Any failure in the lookup leaves videoInfo null, so both ids fall back to
            // DetailUtil.
            videoInfo = app.core.service.lookup.TLogReporter.forActivity(activityData.getPropertyProvider().getActivity()).getCurrentVideoInfo();
        } catch (Throwable e) {

        }
        String vid = null;
        String showId = null;
        if (videoInfo != null) {
            vid = videoInfo.getVid();
            showId = videoInfo.getShowId();
        }
        if (TextUtils.isEmpty(vid)) {
            vid = DetailUtil.getVideoId2(activityData);
        }
        if (TextUtils.isEmpty(showId)) {
            showId = DetailUtil.getShowId2(activityData);
        }
        String url = "videoapp://play?source=vivotrans&isNoAdv=false";
        if (!TextUtils.isEmpty(vid)) {
            url += "&vid=" + vid;
        }
        if (!TextUtils.isEmpty(showId)) {
            url += "&showid=" + showId;
        }
        if (player.getCurrentPosition() > 0) {
            url = new StringBuilder(url).append("&point=").append(player.getCurrentPosition()).toString();
        } else if (null != player.getCurrentVideoInfo() && player.getCurrentVideoInfo().C > 0) {
            url = new StringBuilder(url).append("&point=").append(player.getCurrentVideoInfo().C).toString();
        }
        Log.e(TAG, "url = " + url);
        HashMap<String, String> args = new HashMap<>(4);
        // Concatenating with "" turns a null id into the text "null" in the event arguments.
        args.put("vid", vid + "");
        args.put("sid", showId + "");
        args.put("jumpUrl", url);
        args.put("from", performance);
        ServiceFacade.utCustomEvent("OSFeature", 19999, "vivotrans", "getJumpUrl", null, args);
        TLogReporter.getInstance().reportTLog("播放页业务", "接力", TAG + " vivo接力获取跳转url:  " + url);
        if (DebugConfig.isDebug()) {
            ToastUtil.showToast(DebugConfig.getContext(), "vivotrans" + "\njumpUrl=" + url + " \nstackFrom=" + performance, Toast.LENGTH_LONG);
        }
        return url;
    }

    /**
     * Uses the v field when it is non-empty, then DetailUtil.getPlayingVideoKey. If both are empty
     * it returns null.
     */
    private static String safeGetTitle(ActivityData2 activityData, PlayVideoInfo videoInfo) {
        String title = videoInfo.v;
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        title = DetailUtil.getPlayingVideoKey(activityData);
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return null;
    }

    public boolean isSupport() {
        return mIsSupportVivoTrans;
    }

    /**
     * Drops the page references and raises the destroy flag. The callback's fields are cleared
     * too, so if VivoTransHelper still calls it, it hands back a fresh empty builder.
     */
    public void onPageDestroy() {
        mBeanBuilder = null;
        mActivityData = null;
        mLastStartTransVid = null;
        mPageDestroy = true;
        if (mInnerVivoTransRequestCallback != null) {
            mInnerVivoTransRequestCallback.activityData = null;
            mInnerVivoTransRequestCallback.handOverBean = null;
            mInnerVivoTransRequestCallback = null;
        }
    }

    public static class TransRequestCallback implements VivoTransRequestCallback {
        /**
         * Shared by every callback instance. The startTrans event is sent only when more than 500
         * ms have passed since the previous request. Requests at 1000 and 1300 report only the
         * first. Because the time is updated on every request, requests every 400 ms never report
         * again after the first.
         */
        public static long lastTransTime;
        public ActivityData2 activityData;
        public HandOverBeanBuilder handOverBean;

        public TransRequestCallback(ActivityData2 activityData, HandOverBeanBuilder handOverData) {
            this.activityData = activityData;
            this.handOverBean = handOverData;
        }

        @Override
        public HandOverBeanBuilder getCurrentHandOverBean() {
            try {
                // Creating the builder lazily means a cleared callback still returns a non-null
                // bean.
                if (handOverBean == null) {
                    handOverBean = new HandOverBeanBuilder();
                }

                // Without page data, a player or current video info, the bean is returned as it
                // is, which may still hold values from the last build.
                if (activityData == null || activityData.getPropertyProvider() == null) {
                    return handOverBean;
                }

                Player player = activityData.getPropertyProvider().getPlayer();
                if (player == null) {
                    return handOverBean;
                }

                String coverUrl = DetailUtil.getCoverUrl(activityData);
                PlayVideoInfo videoInfo = player.getCurrentVideoInfo();
                if (videoInfo == null) {
                    Log.e(TAG, "RequestCallback currentVideo  is null!");
                    return handOverBean;
                }
                String jumpUrl = safeGetJumpUrl(player, activityData, "onTransCallback");
                if (handOverBean == null) {
                    handOverBean = new HandOverBeanBuilder();
                }
                handOverBean.mJumpListParam(PLAY_HISTORY).coverUrl(coverUrl).expireTime(5184000).iconUrl(coverUrl)
                        .jumpParam(jumpUrl)
                        .progress(videoInfo.C > 0 ? videoInfo.C : 1)
                        .videoTitle(safeGetTitle(activityData, videoInfo))
                        .videoUrl(jumpUrl)
                        .videoWebUrl(YOUKU_H5_URL + DetailUtil.getVideoId2(activityData));
                long now = System.currentTimeMillis();
                if (now - lastTransTime > 500) {
                    ServiceFacade.utCustomEvent("OSFeature", 19999, "vivotrans", "startTrans", videoInfo.j, null);
                }
                lastTransTime = now;
                Log.e(TAG, "startTrans success~");
                return handOverBean;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Null is returned only when building the bean threw an exception.
            return null;
        }
    }

    public void onPlayerStatusChanged(String performance) {
        try {
            // Nothing happens without support, page data or a non-empty status. Statuses other
            // than the four handled here are ignored.
            if (mIsSupportVivoTrans && mActivityData != null &&
                    mActivityData.getPropertyProvider() != null && !TextUtils.isEmpty(performance)) {
                if (isNoValidMode()) {
                    return;
                }
                if (TextUtils.equals(performance, "kubus://player/notification/on_player_start")
                        || TextUtils.equals(performance, "kubus://player/notification/on_get_video_info_success")
                        || TextUtils.equals(performance, "kubus://player/notification/on_player_replay")) {

                    onVideoStart(mActivityData, mActivityData.getPropertyProvider().getPlayer(), performance);
                } else if (TextUtils.equals(performance, "kubus://player/notification/on_player_release")) {
                    onVideoStop();
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                MiscUtils.logError(e, new StringBuilder("onPlayerStatusChanged error: "), TAG);
            }
            // Failures are written to the log report even outside debug builds.
            TLogReporter.getInstance().reportTLog("播放页业务", "接力", TAG + " vivo接力异常 " + Log.getStackTraceString(e));
        }
    }

    public void onVideoStop() {
        // The last value is cleared before any check, so the next start for the same video is not
        // treated as a duplicate even when endHandOver is skipped.
        mLastStartTransVid = null;
        // endHandOver runs only if a delayed task has already built mBeanBuilder, so a release
        // within 1300 ms of the first start sends no end.
        if (mIsSupportVivoTrans && mBeanBuilder != null && mActivityData != null && mActivityData.getPropertyProvider() != null) {
            if (isNoValidMode()) {
                return;
            }
            VivoTransHelper.getInstance().endHandOver();
            if (DebugConfig.isDebug()) {
                Log.e(TAG, "onVideoStop-bean:" + mBeanBuilder.toString());
            }
        }
    }
}
