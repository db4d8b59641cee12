/*
 * Shows a cover over the player for an interactive video and starts playback when the user taps
 * play or when a countdown ends. A countdown event shows the cover in toast mode, reads the delay
 * and the toast text from remote configuration, and posts a runnable on a main-looper handler.
 * That runnable and the play button both post the play-clicked event and leave toast mode. A hide
 * event or a screen mode of 1 or 2 cancels the pending runnable and hides the cover. Activity
 * destroy and plugin destroy also cancel it. The cover image comes from play video info, falling
 * back to the video logo.
 */
package com.youku.player2.plugin.interactive;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.log3.Logger2;
import app.player2.Player;
import app.player.helpers.PlayerUtils;
import app.plugin.config.PluginConfig;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * plugin，用于控制交互视频封面的显示
 *
 */

public class InteractiveVideoCoverPlugin extends AbsPlugin {

    private static final String TAG = "IE>>>IVCoverPlugin";

    /**
     * 5 * 1000 = 5000. It also serves as the configuration default "5000", and the value goes
     * straight to postDelayed, so it is read as milliseconds.
     */
    private static final int DEFAULT_COUNT_DOWN = 5 * 1000;
    private static final String DESC_DEFAULT_FORMAT = "即将进入全屏模式播放互动视频";
    private IvCoverView mCoverView;
    /**
     * Keeps the last value that parsed. A parse failure leaves the previous countdown in place,
     * which is not necessarily the default.
     */
    private int countDown = DEFAULT_COUNT_DOWN;
    private String mDescStrFormat = DESC_DEFAULT_FORMAT;
    /**
     * Bound to the main looper, so the runnable runs on the UI thread where the cover view is
     * updated.
     */
    private Handler mCountDownHandler = new Handler(Looper.getMainLooper());
    private Runnable mCoverCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            //更新全屏封面中的toast内容，
            updateCoverToast(mDescStrFormat);
            // 停止倒计时
            mCountDownHandler.removeCallbacks(this);

            // 发开始播放事件， 隐藏封面toast
            startPlayInteractVideo();
        }
    };

    public InteractiveVideoCoverPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        Logger2.logVerbose(TAG, "InteractiveVideoCoverPlugin()");

        // The cover view is built from this plugin's layer id and its view placeholder in the
        // plugin manager.
        mCoverView = new IvCoverView(context.getContext(), mPlayerContext.getLayerManager(), this.mLayerId,
                mPlayerContext.getPluginManager().getViewPlaceholder(this.mName));
        this.mAttachToParent = true;
        // 发送播放按钮点击事件，开始播放
        mCoverView.setPlayBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.logVerbose(TAG, "onPlayBtnClick()");
                // Cancelling the countdown first means the timer cannot later post a second play
                // event after this click.
                mCountDownHandler.removeCallbacks(mCoverCountDownRunnable);

                // 隐藏封面toast,开始播放
                startPlayInteractVideo();
            }
        });
        // Registering makes the @Subscribe methods on this plugin receive bus events.
        context.getEventBus().register(this);
    }

    /**
     * Activity销毁，清除handler
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy",
            priority = 1, threadMode = ThreadMode.MAIN)
    public void handleDestroy(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "ON_ACTIVITY_DESTROY !");
        releaseCountdownTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "Plugin DESTROY !");
        releaseCountdownTask();
    }

    /**
     * 释放倒计时 runnable
     */
    private void releaseCountdownTask() {
        // Removing a runnable that is not queued has no effect, so both destroy paths can call
        // this without checking.
        if (mCountDownHandler != null && mCoverCountDownRunnable != null) {
            mCountDownHandler.removeCallbacks(mCoverCountDownRunnable);
        }
    }

    @Subscribe(eventType = {"kubus://player/function/iv_count_down_fullscreen",
            "kubus://player/notification/on_screen_mode_changed",
            "kubus://player/function/show_iv_cover",
            "kubus://player/function/hide_iv_cover"},
            threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        String eventType = event.type;
        if (Logger2.debugEnabled)
            Logger2.logVerbose(TAG, "onEvent() - event:" + eventType);
        if ("kubus://player/function/hide_iv_cover".equals(eventType)) {
            if (mCountDownHandler != null) {
                mCountDownHandler.removeCallbacks(mCoverCountDownRunnable);
            }
            mCoverView.setToastMode(false);
            mCoverView.hide();

        } else if ("kubus://player/function/show_iv_cover".equals(eventType)) {
            mCoverView.show();
            // The image URL is resolved each time the cover is shown, so it follows whichever
            // video is current at that moment.
            mCoverView.setCoverImageUrl(getCoverImageUrl());
        } else if ("kubus://player/function/iv_count_down_fullscreen".equals(eventType)) {
            startCoverCountDown();
        } else if ("kubus://player/notification/on_screen_mode_changed".equals(eventType)) {
            // The cast and intValue below assume the event carries a non-null Integer. A null
            // would throw at intValue.
            Integer screenMode = (Integer) event.data;
            if (Logger2.debugEnabled)
                Logger2.logVerbose(TAG, "handleEventInMainThread() - screen mode:" + screenMode);

            // Only modes 1 and 2 cancel the countdown and hide the cover. Any other mode leaves
            // the cover as it was.
            if (1 == screenMode.intValue()
                    || 2 == screenMode.intValue()) {
                if (mCountDownHandler != null) {
                    mCountDownHandler.removeCallbacks(mCoverCountDownRunnable);
                }
                mCoverView.setToastMode(false);
                mCoverView.hide();
            }

        }

    }

    /**
     * 获取封面图
     */
    private String getCoverImageUrl() {
        String coverUrl = null;
        PlayerContext context = mPlayerContext;
        if (context == null) {
            Logger2.logVerbose(TAG, "getCoverImageUrl() - no player context");
            return null;
        }

        Player player = context.getPlayer();
        if (player == null) {
            Logger2.logVerbose(TAG, "getCoverImageUrl() - no player");
            return null;
        }

        boolean isInteractiveVideo = PlayerUtils.isInteractiveVideo(mPlayerContext);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "getCoverImageUrl() - is interactive video chapter:"
                    + isInteractiveVideo);
        }

        SdkVideoInfo sdkVideoInfo = null;
        PlayVideoInfo playVideoInfo = null;
        // For an interactive video both infos are read from the player directly. Otherwise the
        // current play info is converted into SdkVideoInfo and its playInfo is used.
        if (isInteractiveVideo) {
            sdkVideoInfo = player.getVideoInfo();
            playVideoInfo = player.getCurrentVideoInfo();
        } else {
            sdkVideoInfo = PlayerUtils.toSdkVideoInfo(player.getCurrentVideoInfo());
            playVideoInfo = sdkVideoInfo != null ? sdkVideoInfo.playInfo : null;
        }
        if (playVideoInfo != null) {
            coverUrl = playVideoInfo.imgUrl;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "getCoverImageUrl() - play video info, url:"
                        + coverUrl);
            }
        }
        // Falls back to the logo when imgUrl is null or empty. For example, imgUrl "" with a logo
        // set returns the logo, and with neither the result is null or empty.
        if (TextUtils.isEmpty(coverUrl) && sdkVideoInfo != null) {
            coverUrl = sdkVideoInfo.getLogo();
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "getCoverImageUrl() - sdk video info, url:"
                        + coverUrl);
            }
        }
        return coverUrl;
    }

    /**
     * 倒计时进入，默认5秒
     */
    private void startCoverCountDown() {
        mCoverView.show();
        mCoverView.setToastMode(true);

        // Cancelling any earlier post means a repeated countdown event restarts the timer rather
        // than queueing two play events.
        mCountDownHandler.removeCallbacks(mCoverCountDownRunnable);

        String delay = OrangeConfigImpl.a.a("interact_video_draft_config", "countdownSeconds",
                String.valueOf(DEFAULT_COUNT_DOWN));
        try {
            // "3000" gives a 3000 ms delay. A value such as "abc" throws NumberFormatException,
            // which is logged and leaves countDown unchanged.
            countDown = Integer.valueOf(delay);
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, e.getMessage(), e);
        }
        mDescStrFormat = OrangeConfigImpl.a.a("interact_video_draft_config", "countdownDesc",
                DESC_DEFAULT_FORMAT);

        updateCoverToast(mDescStrFormat);

        mCountDownHandler.postDelayed(mCoverCountDownRunnable, countDown);
    }

    /**
     * 更新封面中的toast提示
     */
    private void updateCoverToast(String toastStr) {
        mCoverView.setToastStr(toastStr);
    }

    /**
     * 发送开始播放事件
     */
    private void startPlayInteractVideo() {
        Event coverEvent = new Event("kubus://player/notification/on_iv_play_btn_clicked");
        mPlayerContext.getEventBus().post(coverEvent);

        // The cover itself is not hidden here. Only toast mode is turned off, and hiding waits for
        // the hide event or a screen mode change.
        mCoverView.setToastMode(false);
    }
}
