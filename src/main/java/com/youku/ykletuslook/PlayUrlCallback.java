/*
 * Receives the result of a live-info request for one live video. On success it picks a play URL
 * from the returned qualities, writes it to videoParams.liveUrl and posts a PlayRunnable, which
 * reads this object's fields to start playback. With no URL, and for two failure codes, it shows a
 * toast worded for either the room owner or a viewer. Every failure is logged, with an extra toast
 * when debug config is on.
 */
package com.youku.ykletuslook;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.platform.api.config.RemoteConfig;
import app.seltenex.util.SelteNexUtils;
import app.main.live.info.LiveInfoRequest;
import app.main.live.info.result.LiveInfoResult;
import app.player.control.VideoParams;
import app.player.helpers.PlayerUtils4;
import app.room.service.ToastHelper;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Quality;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import java.util.List;

/**
 * @Package com.youku.ykletuslook
 * @Description: 播放直播回调，用于播发直播
 */
public class PlayUrlCallback implements LiveInfoRequest.LiveInfoCallback {
    /**
     * Captured once. videoParams is shared with PlayRunnable, which reads the liveUrl set in
     * requestSuccess.
     */
    public final SelteNexActivity activity;
    public final VideoParams videoParams;
    public final String liveId;
    public final String videoId;
    public final boolean autoPlay;

    public PlayUrlCallback(SelteNexActivity activity, VideoParams videoParams, String liveId, String videoId, boolean autoPlay) {
        this.activity = activity;
        this.videoParams = videoParams;
        this.liveId = liveId;
        this.videoId = videoId;
        this.autoPlay = autoPlay;
    }

    @Override
    public void requestFailure(LivePlayControl liveplay, int errorcode, String msg) {

        // Only 48703 and 48704 show a toast to the user. Other codes go only to the debug toast
        // and the log.
        switch (errorcode){
            case 48703:
                if (RoomInfoManager.getInstance().isRoomOwner()) {
                    PlayerUtils4.showThrottledToast(activity.mActivity, "直播暂未开播，换个视频一起看吧");
                } else {
                    PlayerUtils4.showThrottledToast(activity.mActivity, "直播暂未开播，快喊房主换片吧");
                }
                break;
            case 48704:
                if (RoomInfoManager.getInstance().isRoomOwner()) {
                    PlayerUtils4.showThrottledToast(activity.mActivity, "直播已结束，换个视频一起看吧");
                } else {
                    PlayerUtils4.showThrottledToast(activity.mActivity, "直播已结束，快喊房主换片吧");
                }
                break;
        }

        if (DebugConfig.isEnabled()) {
            PlayerUtils4.showThrottledToast(activity.mActivity, "获取直播地址错误：" + errorcode);
        }
        SelteNexUtils.logAlarm(
                LetUsLookLogUtils.LogType.LOG_TYPE_INFO
                , String.valueOf(errorcode)
                , "获取直播[" + videoParams.liveVideoId + "]地址错误："
                        + (errorcode == 48700 ? "解析失败"
                        : errorcode == 48701 ? "MTop的系统错误onSystemError"
                        : errorcode == 48702 ? "MTop普通错误"
                        : errorcode == 48703 ? "未开播"
                        : errorcode == 48704 ? "直播结束"
                        : errorcode == 48705 ? "不识别的streammode"
                        : errorcode == 48706 ? "不识别的micmode，不作处理"
                        : errorcode == 48708 ? "micmode为video，mcu=0时不作处理"
                        : errorcode == 48709 ? "micmode为video，mcu=1且不在麦上时不作处理"
                        : errorcode == 48710 ? "micmode为pk，mcu=0时不作处理"
                        : null)
        );
    }

    @Override
    public void requestSuccess(LiveInfoResult liveInfoResult) {

        // A null result or a null control ends the call with no toast and no log.
        if (null == liveInfoResult) return;

        LivePlayControl liveplay = liveInfoResult.control;
        if (liveplay == null) return;
        List<Quality> listQuality = liveplay.qualities;
        String h264url = null;
        // Qualities are tried in list order, and the first usable URL wins, so h264url may hold an
        // H.265 URL. The H.265 URL is taken when the remote switch is 1 (also its default), the
        // quality's h265 flag is 1 and the URL is non-empty. Otherwise a non-empty H.264 URL is
        // taken, or else the next quality is tried. Example: with qualities [{h265=0, no h264
        // URL}, {h265=1, h265PlayUrl x, h264PlayUrl y}], switch 1 yields x and switch 0 yields y.
        for (Quality quality : listQuality) {
            if ("1".equals(RemoteConfig.getConfig("let_us_look_config", "is_use_h265url", "1")) && quality.h265 == 1
                    && !TextUtils.isEmpty(quality.h265PlayUrl)) {
                //h265
                h264url = quality.h265PlayUrl;
                break;
            } else if (!TextUtils.isEmpty(quality.h264PlayUrl)) {
                //h264
                h264url = quality.h264PlayUrl;
                break;
            }
        }

        // Reached when no quality had a usable URL, including when the list is empty. liveUrl is
        // left unchanged.
        if (TextUtils.isEmpty(h264url)) {
            //提示直播未开播
            if (RoomInfoManager.getInstance().isRoomOwner()) {
                ToastHelper.showToastOnMain(activity.mActivity, "直播暂未开播，换个视频一起看吧");
            } else {
                ToastHelper.showToastOnMain(activity.mActivity, "直播暂未开播，快喊房主换片吧");
            }
            return;
        }
        videoParams.liveUrl = h264url;

        // Playback does not start inside this callback but later, when mHandler runs the posted
        // PlayRunnable.
        activity.mHandler.post(new PlayRunnable(this));
    }

}
