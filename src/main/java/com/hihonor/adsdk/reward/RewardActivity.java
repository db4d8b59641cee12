/*
 * Runs a full-screen rewarded video ad. onAdsCreate reads the ad and reward item from the intent
 * and validates them, then picks and inflates a layout for the page orientation and device class;
 * once the screen rotation matches the video orientation, initData binds the player and starts
 * playback. Playback callbacks drive a countdown in leftCountSecond that normally follows player
 * progress; after a playback error it switches to a one-second Handler tick that only advances
 * while the window has focus, and setRewardCountView grants the reward once when the countdown
 * reaches zero. Closing or pressing back before the reward shows a retention dialog, and the end
 * of the video shows a finish dialog. Results go to report tasks and to a static listener, which
 * setAdListener must set before startRewardActivity and which is cleared on failure or destroy.
 */
package com.hihonor.adsdk.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.launch.StartResult;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.player.HnRewardPlayerView;
import com.hihonor.adsdk.base.report.ExposureChecker;
import com.hihonor.adsdk.base.report.params.ReportRequestFactory;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;
import com.hihonor.adsdk.base.report.event.task.ClickReportTask;
import com.hihonor.adsdk.base.report.event.task.CloseReportTask;
import com.hihonor.adsdk.base.report.event.task.ErrorReportTask;
import com.hihonor.adsdk.base.report.event.task.FinishReportTask;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.retention.ButtonReportTask;
import com.hihonor.adsdk.base.report.event.task.retention.RetentionReportTask;
import com.hihonor.adsdk.base.report.event.task.show.BindReportTask;
import com.hihonor.adsdk.base.report.event.task.show.RewardFailReportTask;
import com.hihonor.adsdk.base.report.event.task.show.RewardReportTask;
import com.hihonor.adsdk.base.report.track.task.ClickTracker;
import com.hihonor.adsdk.base.report.track.tracker.ErrorTracker;
import com.hihonor.adsdk.base.report.track.task.TrackTask;
import com.hihonor.adsdk.base.safe.SafeIntent;
import com.hihonor.adsdk.base.util.ActivityStarter;
import com.hihonor.adsdk.base.util.DisplayUtils;
import com.hihonor.adsdk.base.util.QualityMapper;
import com.hihonor.adsdk.base.util.ResourceUtils;
import com.hihonor.adsdk.base.view.activity.BaseActivity2;
import com.hihonor.adsdk.base.view.activity.RewardClickController;
import com.hihonor.adsdk.base.widget.RadiusLinearLayout;
import com.hihonor.adsdk.video.AdVideoSize;
import com.hihonor.ads.video.OnVideoPlayListener;
import com.hihonor.youku.video.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The activity enters through onAdsCreate, overridden from BaseActivity2, instead of onCreate. All
 * state lives in instance fields except the listener, which is static and therefore shared by
 * every instance.
 */
public class RewardActivity extends BaseActivity2 {
    /**
     * Style names resolved by getIdentifier at runtime; the dark one is chosen when DisplayUtils
     * reports dark mode.
     */
    public static final String RES_ID_LAYOUT_DIALOG_STYLE = "androidhwext:style/Theme.Emui.Dialog.Alert";

    public static final String RES_ID_LAYOUT_DARK_DIALOG_STYLE = "androidhwext:style/Theme.Emui.Dark.Emphasize.Dialog";
    /**
     * Pixel distance on either axis that a touch must travel between down and up, after a move
     * event, for onTouchListener to consume the up event and suppress the click.
     */
    private static final int POINT_GAP = 20;

    /**
     * Intent extra keys: startRewardActivity bundles the ad and the reward item under them, and
     * onAdsCreate reads them back.
     */
    private static final String KEY_INFO = "info";

    private static final String KEY_REWARD = "reward";

    /**
     * Saved-state key that carries isRewarded across instance recreation, so a restored page does
     * not grant or report the reward again.
     */
    private static final String KEY_REWARD_ALREADY = "KEY_REWARD_ALREADY";

    private static final String LOG_TAG = "RewardActivityTAG";

    /**
     * Text size for the retention prompt, passed to TextView.setTextSize, which treats the value
     * as scaled pixels.
     */
    private static final int RETENTION_TIP_TEXT_SIZE = 16;

    /**
     * Static so the caller can register it before the activity exists, which also makes it shared
     * by all instances. It is nulled after onAdImpressionFailed or onAdClosed, so each of those
     * fires at most once per registration.
     */
    private static AdListener sAdListener;
    /**
     * Set on any ACTION_MOVE and cleared on ACTION_DOWN; on ACTION_UP it decides whether the
     * gesture is judged by distance.
     */
    private final AtomicBoolean isMove = new AtomicBoolean(false);
    /**
     * Bound to the ad in isNeedFinishActivity, follows the activity's onPause and onResume, and is
     * handed to RewardUtil.triggerClick on every click path.
     */
    private final RewardClickController mController = new RewardClickController();

    private TextView adCountdown;

    private TextView adVideoTime;

    private ImageView adVideoClose;

    private HnRewardPlayerView adPlayerView;

    private FrameLayout adPictureTextLayout;

    private AlertDialog finishDialog;

    private FrameLayout container;

    private View adLabelCount;

    private View adVolumeClose;

    private ImageView adVideoVolume;

    private View adRewardRoot;

    private BaseAd mBaseAd;

    /**
     * Mute state in this class's own encoding: 0 means muted and 1 means sound on, as the volume
     * toggle writes it. The initial value is copied from the video.
     */
    private int mute;

    /**
     * Seconds left before the reward. It starts at the smaller of the video and rewarding
     * durations, then is either recomputed from progress or decremented by the error countdown. A
     * value of zero or below triggers the reward in setRewardCountView.
     */
    private long leftCountSecond;

    private Video mVideo;

    private RewardItem mRewardItem;

    /**
     * Becomes true only in setRewardCountView or from restored state. It stops further countdown
     * math and decides between finishing and showing the retention prompt.
     */
    private boolean isRewarded;

    /**
     * Last window focus reported by onWindowFocusChanged; the error countdown skips its ticks
     * while this is false.
     */
    private boolean hasFocus;

    private AlertDialog retentionDialog;

    /**
     * Once true, progress callbacks no longer touch the countdown, which from then on belongs to
     * the Handler ticks.
     */
    private boolean mHasStartCountAfterError;

    /**
     * 曝光统计Id
     */
    private String mExposureId;

    /**
     * Id of the layout currently inflated into container. onConfigurationChanged compares against
     * it so the same layout is not inflated twice.
     */
    private int currentLayoutId;

    /**
     * Created in initViews and written by onTouchListener; clickReport reads both points, so
     * initViews must run before any touch or click handler fires.
     */
    private Point downTouchPoint;

    private Point upTouchPoint;
    /**
     * Classifies each gesture for click reporting: ACTION_DOWN stores the down point, ACTION_MOVE
     * marks movement, and ACTION_UP without movement stores the up point and lets the click
     * through. After a move, the up point is not recorded, and the event is consumed when the
     * finger travelled POINT_GAP or more on either axis, which keeps the view from performing the
     * click. Example: down at (100,100) and up at (110,130) gives dy 30, so true; up at (110,105)
     * gives 10 and 5, so false and the click still fires.
     */
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int eventAction = motionEvent.getAction();
            HiAdsLog.i(LOG_TAG, "onTouch: " + eventAction);
            if (eventAction == MotionEvent.ACTION_DOWN) {
                isMove.set(false);
                // 记录按下时的坐标
                downTouchPoint.set((int) motionEvent.getX(), (int) motionEvent.getY());
                return false;
            } else if (eventAction == MotionEvent.ACTION_UP) {
                if (!isMove.get()) {
                    upTouchPoint.set((int) motionEvent.getX(), (int) motionEvent.getY());
                    return false;
                }
                return Math.abs(motionEvent.getX() - downTouchPoint.x) >= POINT_GAP
                    || Math.abs(motionEvent.getY() - downTouchPoint.y) >= POINT_GAP;
            } else if (eventAction == MotionEvent.ACTION_MOVE) {
                isMove.set(true);
            } else {
                HiAdsLog.d(LOG_TAG, "onTouch,other event");
            }
            return false;
        }
    };

    /**
     * Last playback error code and message, or the open-failure values set in
     * isNeedFinishActivity; onDestroy sends them when the ad was never exposed.
     */
    private int mErrCode;

    private String mMsg;

    /**
     * True after the first onVideoStart. It gates the single impression callback and decides
     * whether a playback error may start the fallback countdown.
     */
    private boolean mVideoHasStarted;
    /**
     * Playback callbacks, registered in initVideoPlayerView. Progress and end callbacks feed
     * doCountWhenPlayNormal, and the error callback can hand the countdown over to mHandler.
     */
    private final OnVideoPlayListener onVideoPlayListener = new OnVideoPlayListener() {
        @Override
        public void onVideoError(int errorCode, String errorMsg) {
            HiAdsLog.i(LOG_TAG, "reward--->onVideoError,errorCode: " + errorCode + ",message: " + errorMsg);
            // Kept for the unexposed-ad reports sent from onDestroy.
            mErrCode = errorCode;
            mMsg = errorMsg;
            RewardAdStatusManager.get().onPlayError(mBaseAd.getAdId(), errorCode);
            // 首先播放过正常，并且没有启动过错误播放
            if (mVideoHasStarted && !mHasStartCountAfterError) {
                HiAdsLog.i(LOG_TAG, "doCountWhenPlayError,onVideoError");
                // Message 1 drives the fallback countdown. The first tick arrives one second
                // later, and handleMessage keeps rescheduling it every second.
                mHandler.sendEmptyMessageDelayed(1, 1000L);
            } else {
                HiAdsLog.i(LOG_TAG, "onVideoError,video not start play or has start count down by error");
            }
        }

        @Override
        public void onVideoStart() {
            HiAdsLog.i(LOG_TAG, "reward--->onVideoStart,mVideoHasStarted: " + mVideoHasStarted);
            RewardAdStatusManager.get().onPlayStart(mBaseAd.getAdId());
            // 视频首次开始播放时回调曝光
            if (sAdListener != null && !mVideoHasStarted) {
                sAdListener.onAdImpression();
            }
            // Set after the check above, so only the first start calls onAdImpression, even when
            // the player starts again after a resume or a re-initialisation.
            mVideoHasStarted = true;
            // A start while the retention prompt is open means playback is running again, so the
            // prompt is closed.
            if (retentionDialog != null && retentionDialog.isShowing()) {
                retentionDialog.dismiss();
            }
        }

        @Override
        public void onVideoPause() {
            HiAdsLog.i(LOG_TAG, "reward--->onVideoPause");
        }

        @Override
        public void onVideoResume() {
            HiAdsLog.i(LOG_TAG, "reward===>onVideoResume");
        }

        @Override
        public void onVideoEnd() {
            HiAdsLog.i(LOG_TAG, "reward===>onVideoEnd");
            // Passes a position equal to the full duration, so the countdown ends at zero either
            // way, unless the error countdown has taken over. For a 30 s video rewarding at 15 s,
            // the first test fires. For a 40 s rewarding time, min(30000, 40000) - 30000 gives 0.
            // In both cases the reward is granted before the finish dialog opens.
            doCountWhenPlayNormal(mVideo.getVideoDuration() * 1000L, mVideo.getVideoDuration() * 1000L);
            showPlayFinishDialog();
        }

        @Override
        public void onVideoMute(boolean isMute) {
            HiAdsLog.i(LOG_TAG, "reward--->onVideoMute,isMute: " + isMute);
        }

        @Override
        public void onProgressUpdate(long position, long bufferedPosition, long duration) {
            HiAdsLog.d(LOG_TAG,
                "reward===>onProgressUpdate,"
                    + "position: " + position
                    + ",bufferPosition:" + bufferedPosition
                    + ",duration:" + duration);
            // Turns the millisecond position and duration into the label text shown in
            // adVideoTime.
            String updateTimeText = RewardUtil.updateTimeText(position, duration);
            HiAdsLog.d(LOG_TAG, "reward===>onProgressUpdate,timeText: " + updateTimeText);
            adVideoTime.setText(updateTimeText);
            doCountWhenPlayNormal(position, duration);
        }

        @Override
        public void onVideoBuffering(boolean isBuffering) {
            HiAdsLog.i(LOG_TAG, "reward--->onVideoBuffering,isBuffering:" + isBuffering);
        }
    };

    /**
     * Runs the fallback countdown after a playback error, one message with what 1 per second. Each
     * tick while the reward is not granted and leftCountSecond is positive decrements it once and
     * reschedules. A tick without focus returns without rescheduling, so the chain stops until
     * onWindowFocusChanged restarts it. When setRewardCountView sees zero it grants the reward,
     * and the next tick takes the else branch and ends the chain.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // 未奖励且倒计时未结束时，仅在有焦点时继续倒计时
            if (!isRewarded && leftCountSecond > 0) {
                // Setting this on the first tick, with or without focus, stops
                // doCountWhenPlayNormal from overwriting the countdown with stale progress.
                mHasStartCountAfterError = true;
                if (!hasFocus) {
                    HiAdsLog.i(LOG_TAG, "doCountWhenPlayError,not focus,return");
                    return false;
                }
                HiAdsLog.i(LOG_TAG, "doCountWhenPlayError,start count,leftCount: " + leftCountSecond);
                // Example: with 5 left, one tick gives 4 and the label updates; from 1, a tick
                // gives 0 and setRewardCountView grants the reward.
                leftCountSecond -= 1L;
                setRewardCountView();
                // 每秒递减一次
                mHandler.sendEmptyMessageDelayed(1, 1000L);
            } else {
                HiAdsLog.d(LOG_TAG, "doCountWhenPlayError,return");
            }
            return false;
        }
    });
    /**
     * Short and long sides of the content area, measured in initVideoLayout. maxScreenLength later
     * centres the retention dialog, so it stays 0 until that layout pass has run.
     */
    private int minScreenLength;
    private int maxScreenLength;

    /**
     * 添加布局。
     *
     * @param layoutId layoutId
     */
    private void addLayout(int layoutId) {
        HiAdsLog.i(LOG_TAG, "addLayout layoutId:" + layoutId);
        // Inflated without a parent because container takes the view next. Its old children are
        // removed first, so a layout switch leaves only one page in it.
        View rootView = LayoutInflater.from(this).inflate(layoutId, null);
        if (container != null) {
            container.removeAllViews();
            container.addView(rootView);
        }
        // Recorded even when container is null, so onConfigurationChanged will not retry the same
        // id.
        currentLayoutId = layoutId;
    }

    /**
     * Sends the bind report. With no ad it sends an error bind with an empty unit id; otherwise it
     * sends a success bind carrying the ad unit id.
     */
    private void bindAdAndReport() {
        if (mBaseAd == null) {
            AdEventParams adEventParams = ReportRequestFactory.create();
            new BindReportTask(30063, "ad is null.AD bind to view\uff0cbut has err.", "", adEventParams).report();
            HiAdsLog.i(LOG_TAG, "mBaseAd#mBaseAd is null.");
            return;
        }
        AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
        new BindReportTask(0, "AD bind to view.", mBaseAd.getAdUnitId(), adEventParams).report();
    }

    /**
     * Posted from initVerticalMobileVideoLayout for portrait videos, after layout, when the
     * content view has a measured height. If the player's final height differs from that height,
     * the player is resized to the content height at its final width. The container's existing
     * LayoutParams object is then given the same size. The picture-text height is only logged.
     */
    private void checkVerticalScreenVideoHeight(int baseSize) {
        View middleView = findViewById(android.R.id.content);
        int bottomPictureHeight = adPictureTextLayout.getMeasuredHeight();
        int videoHeight = middleView.getMeasuredHeight();
        AdVideoSize adVideoSize = adPlayerView.getFinalPlayerSize();
        if (adVideoSize == null) {
            HiAdsLog.i(LOG_TAG, "finalPlayerSize is null. don't set height");
            return;
        }
        if (!(adVideoSize.getHeight() == videoHeight)) {
            View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
            AdVideoSize newAdVideoSize = new AdVideoSize(adVideoSize.getWidth(), videoHeight);
            adPlayerView.setVideoViewSize(newAdVideoSize, 1, baseSize);

            ViewGroup.LayoutParams layoutParams = adRewardVideoContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = adVideoSize.getWidth();
                layoutParams.height = videoHeight;
            } else {
                HiAdsLog.w(LOG_TAG, "checkVerticalScreenVideoHeight adRewardVideoContainer layoutParams error!!!");
            }
        }

        HiAdsLog.i(LOG_TAG, "底部悬窗高度： " + bottomPictureHeight + ", 视频区域高度： " + videoHeight);
    }

    /**
     * Common click path: sends the click report with the given click type, tracks the down and up
     * coordinates against the ad's click tracking URLs, then tells the listener. The coordinates
     * come from onTouchListener attached to the clicked view.
     */
    private void clickReport(int clickType) {
        if (mBaseAd == null) {
            HiAdsLog.info(LOG_TAG, "clickReport mBaseAd is null");
            return;
        }
        AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);

        new ClickReportTask(mBaseAd, mBaseAd.getAdUnitId(), adEventParams, clickType).report();

        // 点击坐标监测上报
        TrackTask positionClickTracker =
            new ClickTracker(downTouchPoint.x, downTouchPoint.y, upTouchPoint.x, upTouchPoint.y, clickType);

        positionClickTracker.track(mBaseAd, mBaseAd.getTrackUrl().getClicks());

        if (sAdListener != null) {
            sAdListener.onAdClicked();
        }
    }

    /**
     * Portrait-style page. The factory view fills the width below the video and gets the shared
     * click handlers; then the top overlays get their status-bar offsets. The panel is made
     * visible even when the factory returns null.
     */
    private void displayBottomPictureTextView() {
        View pictureTextView = RewardPictureTextViewFactory.createPictureTextViewForPortraitPage(this, mBaseAd);
        if (pictureTextView != null) {
            FrameLayout.LayoutParams pictureTextViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adPictureTextLayout.addView(pictureTextView, pictureTextViewLayoutParams);
            this.videoAdFloatViewClickListener(pictureTextView);
        }
        adPictureTextLayout.setVisibility(View.VISIBLE);
        setAdLabelCountLayoutParams();
        setAdVolumeCloseParams();
    }

    /**
     * Landscape pages on devices that RewardUtil does not count as large folding screens or pads
     * get the side panel; every other case uses the bottom panel.
     */
    private void displayPictureTextView() {
        HiAdsLog.i(LOG_TAG, "displayPictureTextView#call method");
        if (mVideo.getOrientation() != 0 && !RewardUtil.isLargeFoldingScreenFullOrPad()) {
            displayRightPictureTextView();
        } else {
            displayBottomPictureTextView();
            HiAdsLog.w(LOG_TAG, "displayPictureTextView#unable to display flot view, layout type no match.");
        }
    }

    /**
     * Landscape counterpart of displayBottomPictureTextView; it differs only in the factory method
     * and the centred gravity.
     */
    private void displayRightPictureTextView() {
        View pictureTextView = RewardPictureTextViewFactory.createPictureTextViewForLandPage(this, mBaseAd);
        if (pictureTextView != null) {
            FrameLayout.LayoutParams pictureTextViewLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pictureTextViewLayoutParams.gravity = Gravity.CENTER;
            adPictureTextLayout.addView(pictureTextView, pictureTextViewLayoutParams);
            this.videoAdFloatViewClickListener(pictureTextView);
        }
        adPictureTextLayout.setVisibility(View.VISIBLE);
        setAdLabelCountLayoutParams();
        setAdVolumeCloseParams();
    }

    /**
     * Hides the top label, the volume/close row and the time text with INVISIBLE, which keeps
     * their space in the layout, before the finish dialog covers the page.
     */
    private void doBeforeShowPlayFinishDialog() {
        adLabelCount.setVisibility(View.INVISIBLE);
        adVolumeClose.setVisibility(View.INVISIBLE);
        adVideoTime.setVisibility(View.INVISIBLE);
    }

    /**
     * Recomputes leftCountSecond from player progress while the error countdown has not started
     * and the reward is not yet granted, then refreshes the label, which grants the reward once
     * the value is 0. Positions and durations arrive in milliseconds, while the rewarding and
     * video durations are in seconds, hence the multiplication by 1000.
     */
    private void doCountWhenPlayNormal(long position, long duration) {
        HiAdsLog.d(LOG_TAG, "reward===>mHasStartCountAfterError: " + mHasStartCountAfterError);
        if (mHasStartCountAfterError) {
            return;
        }
        HiAdsLog.d(LOG_TAG,
            "reward===>"
                + isRewarded
                + " position: "
                + position
                + ",duration: "
                + duration);
        if (isRewarded) {
            // 已奖励，不再计算倒计时
        } else {
            // Reward reached by progress: with a 30 s video and a 15 s rewarding duration, any
            // position from 15000 ms sets the countdown to 0.
            boolean isVideoFinishAndRewardOverMillTime =
                mVideo.getVideoDuration() >= mVideo.getRewardingDuration()
                    && position >= mVideo.getRewardingDuration() * 1000L
                    || mVideo.getVideoDuration() < mVideo.getVideoDuration() && position == duration;
            if (isVideoFinishAndRewardOverMillTime) {
                // 视频播放结束并且奖励时间已过，立即显示已奖励
                leftCountSecond = 0L;
            } else {
                // 倒计时时间差，奖励时间减播放进度
                long min = Math.min(duration, mVideo.getRewardingDuration() * 1000L);
                // Integer division truncates. Rewarding 15 s, duration 30000 ms and position 4200
                // ms give min 15000 and (15000 - 4200) / 1000 = 10, so the label shows 10 while
                // 10.8 s remain.
                leftCountSecond = (min - position) / 1000L;
                HiAdsLog.d(LOG_TAG, "reward===>totalCountTime:" + min + ",left:" + leftCountSecond);
            }
        }
        setRewardCountView();
    }

    /**
     * Shared by the close button and the back key. Without a video the page simply finishes. A
     * rewarded user gets the finish report and leaves. Otherwise a retention report is sent,
     * playback is paused, and the retention dialog asks whether to continue.
     */
    private void doWhenFinish() {
        if (mVideo == null) {
            HiAdsLog.w(LOG_TAG, "doWhenFinish,mVideo is null,finish");
            finish();
            return;
        }
        HiAdsLog.i(LOG_TAG, "doWhenFinish,isRewarded: " + isRewarded);
        AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
        if (isRewarded) {
            // 已奖励
            new FinishReportTask(mBaseAd.getAdUnitId(), adEventParams, "doWhenFinish,isRewarded").report();
            finish();
        } else {
            // 未奖励，需要显示挽留
            new RetentionReportTask(String.valueOf(2), mBaseAd.getAdUnitId(), adEventParams)
                .report();
            if (adPlayerView != null) {
                adPlayerView.pause();
            }
            showRetentionDialog();
        }
    }

    /**
     * Resolves the retention dialog theme by resource name, dark or light according to the display
     * mode; Resources.getIdentifier returns 0 when the name is not found.
     */
    private int getIdentifier() {
        String layoutRes = RES_ID_LAYOUT_DIALOG_STYLE;
        if (DisplayUtils.isDarkMode()) {
            layoutRes = RES_ID_LAYOUT_DARK_DIALOG_STYLE;
        }
        Resources resources = getResources();
        return resources.getIdentifier(layoutRes, null, null);
    }

    /**
     * Called from onAdsCreate when the rotation already matches, and from every
     * onConfigurationChanged. A reward item from the intent overrides the video's reward name and
     * amount; without one, the item is built from the video. Then the player is set up and started
     * and the exposure id is derived.
     */
    private void initData() {
        // mRewardItem为空时由视频信息生成，否则将其同步到视频信息中
        if (mRewardItem == null) {
            mRewardItem = new RewardItem(mVideo.getRewardingNum(), mVideo.getRewardingName());
        } else {
            mBaseAd.getVideo().setRewardingName(mRewardItem.getType());
            mBaseAd.getVideo().setRewardingNum(mRewardItem.getAmount());
        }
        // 初始化视频播放器
        initVideoPlayerView();
        initExposureId();
    }

    private void initExposureId() {
        HiAdsLog.i(LOG_TAG, "call init exposure id");
        if (mBaseAd != null) {
            // The exposure id is the request id concatenated with the ad id; isExposure queries
            // ExposureChecker with it, and it stays unset if initData never ran.
            mExposureId = mBaseAd.getRequestId() + mBaseAd.getAdId();
            HiAdsLog.i(LOG_TAG, "init exposure id： " + mExposureId);
        }
    }

    /**
     * Receives the long side as bigSize and the short side as smallSize. Flip foldables and folded
     * devices use the phone layout; only an expanded non-flip foldable takes the full-screen
     * folding layout.
     */
    private void initFoldableVideoLayout(AdVideoSize adVideoSize, int bigSize, int smallSize) {
        if (QualityMapper.isFlipFoldable()) {
            // 翻盖折叠屏按普通手机布局处理
            HiAdsLog.info(LOG_TAG, "initFoldableVideoLayout,isFlipFoldable");
        } else {
            if (QualityMapper.isFoldingScreenExpanded()) {
                this.initFoldingScreenFullVideoLayout(adVideoSize, smallSize, bigSize);
                return;
            }
        }

        this.initMobileVideoLayout(adVideoSize, smallSize);
    }
    /**
     * Posted so the picture-text panel is measured first and its height can be taken out of the
     * space left for the video. Landscape videos on a non-landscape page fit the short side in
     * mode 1. On a landscape page they fit the long side, then are refitted in mode 2 when too
     * tall. Portrait videos use mode 2 against the long or short side minus the panel. Afterwards
     * the container is centred on the player's final size.
     */
    private void initFoldingScreenFullVideoLayout(AdVideoSize adVideoSize, int smallSize, int bigSize) {
        adPictureTextLayout.post(() -> {
            int adPictureHeight = adPictureTextLayout.getMeasuredHeight();
            if (mVideo.getVideoWidth() > mVideo.getVideoHeight()) {
                // 视频横版
                if (mVideo.getOrientation() != 1) {
                    adPlayerView.setVideoViewSize(adVideoSize, 1, smallSize);
                } else {
                    adPlayerView.setVideoViewSize(adVideoSize, 1, bigSize);
                    // 播放器高度超出可用高度时，按可用高度重新调整
                    AdVideoSize finalAdVideoSize = adPlayerView.getFinalPlayerSize();
                    // Example: a short side of 1800 and a panel of 300 leave 1500; a fitted height
                    // of 1600 exceeds it, so the player is refitted in mode 2 to 1500.
                    if (finalAdVideoSize.getHeight() > smallSize - adPictureHeight) {
                        HiAdsLog.info(LOG_TAG, "initFoldingScreenFullVideoLayout,resize for horizontal & horizontal");
                        adPlayerView.setVideoViewSize(adVideoSize, 2, smallSize - adPictureHeight);
                    }
                }
            } else {
                if (mVideo.getOrientation() != 1) {
                    adPlayerView.setVideoViewSize(adVideoSize, 2, bigSize - adPictureHeight);
                } else {
                    adPlayerView.setVideoViewSize(adVideoSize, 2, smallSize - adPictureHeight);
                }
            }
            this.setAdPlayerViewCenterLayout();
        });
    }

    /**
     * Landscape page with a landscape or square video on a phone. The picture-text container gets
     * a fixed size from dimension resources, centred with rounded corners. The player is fitted in
     * mode 2 to the size passed in, which the caller takes from the same dimens_252 resource used
     * for the panel height. The video container then copies the player's final size.
     */
    private void initHorizontalMobileHorizontalVideoLayout(AdVideoSize adVideoSize, int smallSize) {
        HiAdsLog.i(LOG_TAG, "landScape phone baseSize:" + smallSize);

        int pictureWidth = (int) getResources().getDimension(R.dimen.dimens_648);
        int pictureHeight = (int) getResources().getDimension(R.dimen.dimens_252);

        RadiusLinearLayout bgPicTxtViewContainer = findViewById(R.id.ad_video_pt_container);
        bgPicTxtViewContainer.setRadius(getResources().getDimension(R.dimen.dimens_16));
        ViewGroup.LayoutParams bpLayoutParams = bgPicTxtViewContainer.getLayoutParams();
        if (bpLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)bpLayoutParams;
            frameLayoutParams.gravity = Gravity.CENTER;
            frameLayoutParams.width = pictureWidth;
            frameLayoutParams.height = pictureHeight;
            bgPicTxtViewContainer.setLayoutParams(frameLayoutParams);
        } else {
            HiAdsLog.warn(LOG_TAG, "initHorizontalMobileVideoLayout ad_video_pt_container layoutParams error!!!");
        }

        adPlayerView.setVideoViewSize(adVideoSize, 2, smallSize);


        View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams arvContainerLayoutParams = adRewardVideoContainer.getLayoutParams();
        if (arvContainerLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)arvContainerLayoutParams;
            AdVideoSize finalPlayerSize = adPlayerView.getFinalPlayerSize();
            if (finalPlayerSize != null) {
                frameLayoutParams.width = finalPlayerSize.getWidth();
                frameLayoutParams.height = finalPlayerSize.getHeight();
            }
            adRewardVideoContainer.setLayoutParams(frameLayoutParams);
        } else {
            HiAdsLog.w(LOG_TAG, "initHorizontalMobileVideoLayout adRewardVideoContainer layoutParams error!!!");
        }
    }

    /**
     * Landscape page with a tall video on a phone. The player is fitted in mode 2 to the short
     * side, and the container width is copied from the player's final width. A start margin is
     * added when the video is at least as tall as it is wide.
     */
    private void initHorizontalMobileVideoLayout(AdVideoSize adVideoSize, int smallSize) {
        HiAdsLog.i(LOG_TAG, "landScape phone baseSize:" + smallSize);
        adPlayerView.setVideoViewSize(adVideoSize, 2, smallSize);
        // 容器宽度与播放器最终宽度保持一致
        View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = adRewardVideoContainer.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)layoutParams;
            // 竖版视频在起始侧留出边距
            if (mVideo.getVideoHeight() >= mVideo.getVideoWidth()) {
                frameLayoutParams.setMarginStart((int) getResources().getDimension(R.dimen.dimens_160));
            }
            AdVideoSize finalPlayerSize = adPlayerView.getFinalPlayerSize();
            if (finalPlayerSize != null) {
                frameLayoutParams.width = finalPlayerSize.getWidth();
            }
            adRewardVideoContainer.setLayoutParams(frameLayoutParams);
        } else {
            HiAdsLog.w(LOG_TAG, "initHorizontalMobileVideoLayout adRewardVideoContainer layoutParams error!!!");
        }
    }

    /**
     * Picks the page layout from video orientation, device class and video shape, and requests the
     * matching screen orientation: orientation 0 requests portrait, any other value landscape.
     * Large folding screens and pads use the portrait_portrait layout for both orientations.
     * Full-screen window flags are reapplied on every call, since this also runs from
     * onConfigurationChanged.
     */
    private int initLayoutId() {
        HiAdsLog.i(LOG_TAG, "initLayoutLayout");
        int layoutRes;
        if (mVideo.getOrientation() == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (RewardUtil.isLargeFoldingScreenFullOrPad()) {
                layoutRes = R.layout.activity_honor_ads_reward_portrait_portrait;
            } else {
                layoutRes = R.layout.activity_honor_ads_reward_portrait;
            }
        } else {
            if (RewardUtil.isLargeFoldingScreenFullOrPad()) {
                layoutRes = R.layout.activity_honor_ads_reward_portrait_portrait;
            } else {
                // On a phone in landscape, taller-than-wide videos use the land layout, and wider
                // or square videos use land_land.
                layoutRes = mVideo.getVideoHeight() > mVideo.getVideoWidth()
                            ? R.layout.activity_honor_ads_reward_land
                            : R.layout.activity_honor_ads_reward_land_land;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        this.setFullScreen(this.getWindow());
        HiAdsLog.i(LOG_TAG, "initLayoutLayout layoutRes:" + layoutRes);
        return layoutRes;
    }

    /**
     * Wires clicks on the page root (click type 9) and on the player (5) to report and trigger the
     * ad. The close button sends a close report and then calls doWhenFinish. The shared touch
     * listener goes on the root and the player so clickReport has coordinates.
     */
    private void initListener() {
        adRewardRoot.setOnClickListener(view -> {
            HiAdsLog.i(LOG_TAG, "adRewardRoot.setOnClickListener");
            clickReport(9);
            RewardUtil.triggerClick(mBaseAd, mController);
        });
        adRewardRoot.setOnTouchListener(onTouchListener);
        adVideoClose.setOnClickListener(view -> {
            HiAdsLog.i(LOG_TAG, "adVideoClose.setOnClickListener");
            AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
            new CloseReportTask(mBaseAd, mBaseAd.getAdUnitId(), adEventParams).report();
            doWhenFinish();
        });
        adPlayerView.setOnClickListener(view -> {
            clickReport(5);
            RewardUtil.triggerClick(mBaseAd, mController);
        });

        adPlayerView.setOnTouchListener(onTouchListener);
    }

    /**
     * Phone layout dispatch: landscape pages split by video shape, and every other page uses the
     * vertical layout with the short side as base.
     */
    private void initMobileVideoLayout(AdVideoSize adVideoSize, int smallSize) {
        if (mVideo.getOrientation() == 1) {
            if (mVideo.getVideoHeight() > mVideo.getVideoWidth()) {
                this.initHorizontalMobileVideoLayout(adVideoSize, smallSize);
            } else {
                // The base size here is the panel-height dimension, not a screen measurement.
                this.initHorizontalMobileHorizontalVideoLayout(adVideoSize, (int) getResources().getDimension(R.dimen.dimens_252));
            }
        } else {
            this.initVerticalMobileVideoLayout(adVideoSize, smallSize);
        }
    }

    /**
     * Posted so the panel height is measured first. Landscape pages fit in mode 2 to the short
     * side minus the panel. Otherwise landscape videos fit the short side in mode 1, and portrait
     * or square videos fit the long side minus the panel in mode 2. The container is then centred.
     */
    private void initTabletDeviceVideoLayout(AdVideoSize adVideoSize, int smallSide, int bigSide) {
        adPictureTextLayout.post(() -> {
            int nativeViewHeight = adPictureTextLayout.getMeasuredHeight();
            if (mVideo.getOrientation() == 1) {
                adPlayerView.setVideoViewSize(adVideoSize, 2, smallSide - nativeViewHeight);
            } else {
                // 视频横版
                if (mVideo.getVideoWidth() > mVideo.getVideoHeight()) {
                    // 视频宽度适应小边显示
                    adPlayerView.setVideoViewSize(adVideoSize, 1, smallSide);
                } else {
                    adPlayerView.setVideoViewSize(adVideoSize, 2, bigSide - nativeViewHeight);
                }
            }
            this.setAdPlayerViewCenterLayout();
        });
    }

    /**
     * 初始化竖屏视频布局
     *
     * @param adVideoSize videoSize
     * @param baseSize baseSize
     */
    private void initVerticalMobileVideoLayout(AdVideoSize adVideoSize, int baseSize) {
        // Fits the player in mode 1 against the short side, then copies the player's final size to
        // the container.
        adPlayerView.setVideoViewSize(adVideoSize, 1, baseSize);
        // 容器尺寸与播放器最终尺寸保持一致
        View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams layoutParams = adRewardVideoContainer.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)layoutParams;
            AdVideoSize finalPlayerSize = adPlayerView.getFinalPlayerSize();
            if (finalPlayerSize != null) {
                frameLayoutParams.width = finalPlayerSize.getWidth();
                frameLayoutParams.height = finalPlayerSize.getHeight();
            }

            if (mVideo.getVideoWidth() >= mVideo.getVideoHeight()) {
                // 横版视频布局居中
                frameLayoutParams.gravity = Gravity.CENTER;
            } else {
                // 竖版视频底部对齐，并在布局完成后校验视频高度
                frameLayoutParams.gravity = Gravity.BOTTOM;
                // Posted on the panel so the content height is measured before
                // checkVerticalScreenVideoHeight compares it with the player height.
                adPictureTextLayout.post(() -> checkVerticalScreenVideoHeight(baseSize));
            }
            adRewardVideoContainer.setLayoutParams(frameLayoutParams);
        } else {
            HiAdsLog.w(LOG_TAG, "initVerticalMobileVideoLayout adRewardVideoContainer layoutParams error!!!");
        }
    }

    /**
     * Needs both a video and a player view. Sizes are read in a post so the content view has been
     * measured, and a zero or negative measure falls back to the real screen size. Foldables take
     * precedence over pads, and pads over phones.
     */
    private void initVideoLayout() {
        if (mVideo == null || adPlayerView == null) {
            HiAdsLog.w(LOG_TAG, "initVideoLayout,mVideo or adPlayerView is null,return");
            return;
        }
        AdVideoSize adVideoSize = new AdVideoSize(mVideo.getVideoWidth(), mVideo.getVideoHeight());
        View middleView = findViewById(android.R.id.content);
        // 等布局完成后再读取内容区域的宽高
        middleView.post(() -> {
            int screenWidth = middleView.getMeasuredWidth();
            int screenHeight = middleView.getMeasuredHeight();
            if (screenWidth <= 0 || screenHeight <= 0) {
                // 测量结果异常时改用屏幕实际宽高
                HiAdsLog.info(LOG_TAG, "initVideoLayout,get screen real width and height");
                screenWidth = DisplayUtils.getScreenWidth();
                screenHeight = DisplayUtils.getScreenHeight();
            }
            HiAdsLog.info(LOG_TAG, "initVideoLayout,screenWidth: " + screenWidth + ",screenHeight:" + screenHeight);
            // Example: 1080 by 2340 gives min 1080 and max 2340, whatever the current rotation.
            minScreenLength = Math.min(screenWidth, screenHeight);
            maxScreenLength = Math.max(screenWidth, screenHeight);
            // 折叠屏适配
            if (QualityMapper.isFoldable()) {
                HiAdsLog.info(LOG_TAG, "initVideoLayout,initFoldableVideoLayout");
                initFoldableVideoLayout(adVideoSize, maxScreenLength, minScreenLength);
            } else if (QualityMapper.isPad(HnAds.get().getContext())) {
                // 平板适配
                HiAdsLog.info(LOG_TAG, "initVideoLayout,isPad");
                this.initTabletDeviceVideoLayout(adVideoSize, minScreenLength, maxScreenLength);
            } else {
                // 手机适配
                HiAdsLog.info(LOG_TAG, "initVideoLayout,initMobileVideoLayout");
                this.initMobileVideoLayout(adVideoSize, minScreenLength);
            }
        });
    }

    /**
     * Binds the ad, posts the layout and starts playback, then sends the bind report and attaches
     * the playback, click and volume listeners. The time label starts at position 0 of the
     * duration in milliseconds.
     */
    private void initVideoPlayerView() {

        // 绑定广告
        adPlayerView.bindAd(mBaseAd);
        VideoReportBean videoReportBean = new VideoReportBean();
        // The report bean carries the video's mute value and fixed scene and type values, all as
        // strings.
        videoReportBean.setHasVoice(String.valueOf(mVideo.getMute()));
        videoReportBean.setScene(String.valueOf(1));
        videoReportBean.setVideoType(String.valueOf(1));
        this.initVideoLayout();
        adPlayerView.setVideoReportBean(videoReportBean);
        adPlayerView.play();
        bindAdAndReport();
        adPlayerView.setVideoListener(onVideoPlayListener);
        initListener();
        initVolume();
        // 设置初始时的时间
        String timeText = RewardUtil.updateTimeText(0L, mVideo.getVideoDuration() * 1000L);
        adVideoTime.setText(timeText);
    }

    /**
     * Looks up the views of the layout just inflated, so it runs again after every layout switch.
     * Ad flag 0 hides the ad label with its divider, and close flag 0 hides the close button with
     * its divider. The picture-text panel is then added and the countdown label shown; a
     * leftCountSecond of 0 at this point grants the reward at once.
     */
    private void initViews() {
        adRewardRoot = findViewById(R.id.ad_reward_root);
        adPlayerView = findViewById(R.id.ad_video_player);
        adVideoTime = findViewById(R.id.ad_video_time);
        adLabelCount = findViewById(R.id.ad_label_count);
        adCountdown = findViewById(R.id.ad_countdown);
        adPictureTextLayout = findViewById(R.id.ad_picture_text_view);
        adVolumeClose = findViewById(R.id.ad_volume_close);
        adVideoVolume = findViewById(R.id.ad_video_volume);
        adVideoClose = findViewById(R.id.ad_video_close);
        // The touch points are created here before any listener is attached, since onTouchListener
        // writes into them.
        downTouchPoint = new Point();
        upTouchPoint = new Point();

        if (mBaseAd.getAdFlag() == 0) {
            findViewById(R.id.ad_label).setVisibility(View.GONE);
            findViewById(R.id.ad_label_count_divider).setVisibility(View.GONE);
        }
        if (mBaseAd.getCloseFlag() == 0) {
            findViewById(R.id.ad_volume_close_divider).setVisibility(View.GONE);
            findViewById(R.id.ad_video_close).setVisibility(View.GONE);
        }
        displayPictureTextView();
        setRewardCountView();
    }

    /**
     * Applies the stored mute state and toggles it on click. The new state is the opposite of what
     * the player reports, and mute is stored as 0 for muted or 1 for sound so onResume can reapply
     * it.
     */
    private void initVolume() {
        setVolumeAndDrawable(mute == 0);
        adVideoVolume.setOnClickListener(view -> {
            boolean isMute = !adPlayerView.isMuted();
            setVolumeAndDrawable(isMute);
            mute = isMute ? 0 : 1;
        });
    }

    /**
     * Reads the ad from the intent and decides whether the page can open. Only a non-null ad with
     * a video and sub type 13 returns false. A null ad, a null video or another sub type stores
     * the error, notifies impression failure, finishes and returns true. A missing listener is
     * reported but does not stop the page.
     */
    private boolean isNeedFinishActivity(Intent safeIntent) {
        mBaseAd = safeIntent.getParcelableExtra(KEY_INFO);
        if (mBaseAd == null) {
            HiAdsLog.i(LOG_TAG, "onCreate, but mBaseAd is null");
            mErrCode = 30056;
            mMsg = "Open RewardActivity, but ad is null.";
            onAdImpressionFailed(30056, mMsg);
        } else {
            if (sAdListener != null) {
                mBaseAd.setAdListener(sAdListener);
            } else {
                HiAdsLog.i(LOG_TAG, "onCreate, but mAdListener is null");
                AdEventParams adEventParams = ReportRequestFactory.create();
                new ErrorReportTask(mBaseAd.getAdUnitId(), adEventParams,
                    30056,
                    "Open RewardActivity, but ad Listener is null.").report();
            }
            // The controller and mVideo are set before the sub-type check, so they hold values
            // even on the finishing path.
            mController.bindAd(mBaseAd);
            mVideo = mBaseAd.getVideo();
            if (mVideo != null) {
                if (mBaseAd.getSubType() == 13) {
                    // 支持的子类型，无需结束页面
                    return false;
                }
                HiAdsLog.i(LOG_TAG, "onCreate, but ad subType not support");
                mErrCode = 30041;
                mMsg = "ad subType not support ";
                onAdImpressionFailed(30041, mMsg);

            } else {
                HiAdsLog.i(LOG_TAG, "onCreate, but mVideo is null");
                mErrCode = 30056;
                mMsg = "Open RewardActivity, but video is null.";
                onAdImpressionFailed(30056, mMsg);
            }
        }
        finish();
        return true;
    }

    /**
     * Notifies the listener once and clears it, which also keeps onDestroy from sending onAdClosed
     * for a page that never opened.
     */
    private void onAdImpressionFailed(int failedOpenInvalidParam, String message) {
        if (sAdListener != null) {
            sAdListener.onAdImpressionFailed(failedOpenInvalidParam, message);
            RewardActivity.sAdListener = null;
        }
    }

    /**
     * Gives the top-left label row a fixed height and a top margin equal to the status bar height.
     * On landscape pages with the cutout on the start side it also gets a start margin. The
     * LayoutParams object is changed in place.
     */
    private void setAdLabelCountLayoutParams() {
        if (adLabelCount != null) {
            ViewGroup.LayoutParams layoutParams = adLabelCount.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams adLabelCountLayoutParams = (FrameLayout.LayoutParams)layoutParams;
                adLabelCountLayoutParams.height = (int) getResources().getDimension(R.dimen.dimens_28);
                adLabelCountLayoutParams.topMargin = DisplayUtils.getStatusBarHeight();
                // 横屏时在起始侧留出边距
                if (DisplayUtils.isCutoutOnStartSide()
                        && mVideo.getOrientation() == 1) {
                    adLabelCountLayoutParams.setMarginStart((int) getResources().getDimension(R.dimen.dimens_40));
                }
            } else {
                HiAdsLog.w(LOG_TAG, "displayPictureTextView adLabelCountLayoutParams topMargin error!!!");
            }
        }
    }

    /**
     * 设置全局变量adListener
     *
     * @param adListener adListener
     */
    public static void setAdListener(AdListener adListener) {
        // Must be called before startRewardActivity; a later call also replaces the listener seen
        // by any running instance.
        RewardActivity.sAdListener = adListener;
    }

    /**
     * Sizes the video container to the player's final size, when known, and centres it. The tablet
     * and expanded-foldable layouts call this after fitting the player.
     */
    private void setAdPlayerViewCenterLayout() {
        View adRewardVideoContainer = findViewById(R.id.ad_reward_video_container);
        ViewGroup.LayoutParams arvContainerLayoutParams = adRewardVideoContainer.getLayoutParams();
        if (arvContainerLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams)arvContainerLayoutParams;
            AdVideoSize finalPlayerSize = adPlayerView.getFinalPlayerSize();
            if (finalPlayerSize != null) {
                frameLayoutParams.width = finalPlayerSize.getWidth();
                frameLayoutParams.height = finalPlayerSize.getHeight();
            }
            frameLayoutParams.gravity = Gravity.CENTER;
            adRewardVideoContainer.setLayoutParams(frameLayoutParams);
            HiAdsLog.i(LOG_TAG, "screenWidth11: " + frameLayoutParams.width);
        } else {
            HiAdsLog.w(LOG_TAG, "setAdPlayerViewCenterLayout adRewardVideoContainer layoutParams error!!!");
        }
    }

    /**
     * Mirror of setAdLabelCountLayoutParams for the volume/close row: same height and top margin,
     * with an end margin on landscape pages when the cutout is not on the start side. Only one of
     * the two rows is therefore moved away from the cutout.
     */
    private void setAdVolumeCloseParams() {
        if (adVolumeClose != null) {
            ViewGroup.LayoutParams layoutParams = adVolumeClose.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams adVolumeCloseLayoutParams = (FrameLayout.LayoutParams)layoutParams;
                adVolumeCloseLayoutParams.height = (int) getResources().getDimension(R.dimen.dimens_28);
                adVolumeCloseLayoutParams.topMargin = DisplayUtils.getStatusBarHeight();
                // 横屏时在末尾侧留出边距
                if (!DisplayUtils.isCutoutOnStartSide()
                        && mVideo.getOrientation() == 1) {
                    adVolumeCloseLayoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.dimens_40));
                }
            } else {
                HiAdsLog.w(LOG_TAG, "displayPictureTextView adLabelCountLayoutParams rightMargin error!!!");
            }
        }
    }

    /**
     * Used for the activity window and both dialogs, and a null window is ignored. From Android P
     * the window may extend into the short-edge cutout area; earlier versions get FLAG_FULLSCREEN.
     * Every version then sets immersive sticky flags that hide the status and navigation bars.
     */
    private void setFullScreen(Window window) {
        HiAdsLog.i(LOG_TAG, "Set dialog window full screen.");
        if (window == null) {
            HiAdsLog.i(LOG_TAG, "window is null.");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            //android刘海屏
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (window.getDecorView() != null) {
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Full-screen flags are applied before show. After show, the window is stretched to
     * MATCH_PARENT and its content is replaced with finishView.
     */
    private void setPlayFinishDialogFullScreen(View finishView) {
        Window dialogWindow = finishDialog.getWindow();
        setFullScreen(finishDialog.getWindow());
        finishDialog.show();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setContentView(finishView);
        }
    }

    /**
     * Shows the retention dialog full screen. On portrait pages outside large folding screens, it
     * then recentres the dialog once its height is known. The negative button is coloured last
     * because AlertDialog creates its buttons only when shown.
     */
    private void setRetentionDialogFullScreen() {
        setFullScreen(retentionDialog.getWindow());
        retentionDialog.show();

        boolean isLandVideoInFoldableTablet = QualityMapper.isLargeFoldingScreenFull();
        HiAdsLog.info(LOG_TAG, "setRetentionDialogFullScreen,isLargeFoldingScreenFull: " + isLandVideoInFoldableTablet);
        if (mVideo.getOrientation() == 0
                && !isLandVideoInFoldableTablet) {
            if (retentionDialog.getWindow() != null) {
                retentionDialog.getWindow().getDecorView().setVisibility(View.INVISIBLE);
                // The decor stays hidden until the post runs, so the first placement is not seen;
                // dismissing and showing again applies the new attributes while visible.
                retentionDialog.getWindow().getDecorView().post(() -> {
                    // 按弹窗实际高度重新计算位置，使其垂直居中
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(retentionDialog.getWindow().getAttributes());
                    int dialogHeight = retentionDialog.getWindow().getDecorView().getHeight();
                    HiAdsLog.info(LOG_TAG, "setRetentionDialogFullScreen,maxScreenHeight:"
                            + maxScreenLength + ",height: " + dialogHeight);
                    // Example: a long side of 2340 and a dialog height of 600 give y = 1170 - 300
                    // = 870.
                    lp.y = maxScreenLength / 2 - dialogHeight / 2;
                    retentionDialog.getWindow().setAttributes(lp);
                    retentionDialog.dismiss();
                    retentionDialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
                    retentionDialog.show();
                });
            }
        }
        retentionDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(getResources().getColor(R.color.honor_ads_magic_color_text_secondary));
    }

    /**
     * The only place the reward is granted. With leftCountSecond at 0 or below and no reward yet,
     * it sets isRewarded, shows the rewarded text, sends the reward report and notifies
     * RewardAdStatusManager. The isRewarded check limits this to once per instance, including
     * after a state restore.
     */
    private void setRewardCountView() {
        if (isRewarded) {
            adCountdown.setText(getResources().getString(R.string.ads_rewarded));
        } else {
            if (leftCountSecond > 0) {
                adCountdown.setText(
                    getString(R.string.ads_reward_video_count_other, leftCountSecond));
            } else {
                isRewarded = true;
                adCountdown.setText(getResources().getString(R.string.ads_rewarded));
                HiAdsLog.i(LOG_TAG, "onRewarded===>");
                AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
                new RewardReportTask(mBaseAd, mRewardItem, mBaseAd.getAdUnitId(), adEventParams).report();
                RewardAdStatusManager.get().onRewarded(mBaseAd.getAdId(), mRewardItem);
            }
        }
    }

    /**
     * Sets the player's mute state and swaps the icon; it takes a mute flag, not the int mute
     * field.
     */
    private void setVolumeAndDrawable(boolean isMute) {
        HiAdsLog.i(LOG_TAG, "RewardActivity#setVolumeAndDrawable,mute:" + mute);
        if (adPlayerView != null) {
            adPlayerView.setMuted(isMute);
        }
        // 静音
        if (isMute) {
            Drawable bgDrawable = ResourceUtils.getDrawable(this, R.drawable.ic_honor_ads_volume_off);
            adVideoVolume.setImageDrawable(bgDrawable);
        } else {
            // 有声
            Drawable bgDrawable = ResourceUtils.getDrawable(this, R.drawable.ic_honor_ads_volume_on);
            adVideoVolume.setImageDrawable(bgDrawable);
        }
    }

    /**
     * Builds the non-cancelable end-of-video dialog with the finish-page panel, wired to the same
     * click handlers. Only its close image, placed below the status bar, dismisses it, reporting
     * finish and closing the activity. onConfigurationChanged also rebuilds it.
     */
    private void showPlayFinishDialog() {
        doBeforeShowPlayFinishDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.honor_ads_dialog_style);
        View finishView = LayoutInflater.from(this).inflate(R.layout.honor_ads_reward_video_finish_dialog, null);
        FrameLayout finishPictureTextLayout = finishView.findViewById(R.id.ad_picture_text_view);
        View finishPictureTextView = RewardPictureTextViewFactory.createPictureTextViewForFinishPage(this, mBaseAd);
        if (finishPictureTextView != null) {
            finishPictureTextLayout.addView(finishPictureTextView);
            this.videoAdFloatViewClickListener(finishPictureTextView);
        }

        finishDialog = builder.create();
        finishDialog.setCanceledOnTouchOutside(false);
        finishDialog.setCancelable(false);

        ImageView dialogCloseImg = finishView.findViewById(R.id.ad_close_dialog);
        ViewGroup.LayoutParams closeLayoutParams = dialogCloseImg.getLayoutParams();
        if (closeLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams adCloseDialogLayoutParams = (FrameLayout.LayoutParams)closeLayoutParams;
            adCloseDialogLayoutParams.topMargin = DisplayUtils.getStatusBarHeight();
        } else {
            HiAdsLog.w(LOG_TAG, "showPlayFinishDialog closeLayoutParams error!!!");
        }
        // 点击关闭
        dialogCloseImg.setOnClickListener(view -> {
            finishDialog.dismiss();
            // RewardActivity上报结束
            AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
            new FinishReportTask(mBaseAd.getAdUnitId(), adEventParams, "showPlayFinishDialog,finish").report();
            finish();
        });
        setPlayFinishDialogFullScreen(finishView);
    }

    /**
     * Builds the retention prompt. The tip starts with the seconds left; when a reward item exists
     * and the video's reward flag is 1, the amount and type follow on their own line, then the
     * closing text. Continue reports button 1 and resumes the player. Give up reports button 0 and
     * finish, then closes the page. The dialog cannot be cancelled, so one of the two buttons must
     * be chosen.
     */
    private void showRetentionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, getIdentifier());
        StringBuilder tip = new StringBuilder(
            getResources().getString(R.string.ads_reward_retention_tip_before_other, leftCountSecond));
        boolean hasReward = mRewardItem != null && mVideo.getReward() == 1;
        if (hasReward) {
            // The amount is printed without trailing zeros and never in exponent form: 10.0
            // becomes 10, 2.50 becomes 2.5, and 100 stays 100.
            String rewardName = new BigDecimal(String.valueOf(mRewardItem.getAmount()))
                .stripTrailingZeros()
                .toPlainString() + " " + mRewardItem.getType();
            tip.append(rewardName);
            tip.append(System.lineSeparator());
        }
        tip.append(getResources().getString(R.string.ads_reward_retention_tip_after));
        builder.setPositiveButton(getString(R.string.ads_download_button_resume),
                (DialogInterface dialog, int which) -> {
                    // 点击继续观看上报
                    AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
                    new ButtonReportTask(String.valueOf(2), mBaseAd.getAdUnitId(), adEventParams)
                        .putParam("button", String.valueOf(1)).report();
                    if (adPlayerView != null) {
                        adPlayerView.resume();
                    }
                });
        builder.setNegativeButton(getString(R.string.ads_reward_video_give_up),
                (DialogInterface dialog, int which) -> {
                    // Skips the reports when the page is already finishing, so a late tap sends
                    // nothing twice.
                    if (!isFinishing()) {
                        // 点击放弃上报
                        AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
                        new ButtonReportTask(String.valueOf(2),
                            mBaseAd.getAdUnitId(),
                            adEventParams)
                            .putParam("button", String.valueOf(0))
                            .report();
                        new FinishReportTask(mBaseAd.getAdUnitId(),
                            adEventParams, "RewardActivity Finish ").report();
                        finish();
                    }
                });
        retentionDialog = builder.create();
        TextView tipView = new TextView(this);
        tipView.setText(tip.toString());
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(0, (int) getResources().getDimension(R.dimen.dimens_24), 0, 0);
        tipView.setTextSize(RETENTION_TIP_TEXT_SIZE);
        tipView.setTextColor(getResources().getColor(R.color.honor_ads_magic_text_primary));
        retentionDialog.setView(tipView);
        retentionDialog.setCanceledOnTouchOutside(false);
        retentionDialog.setCancelable(false);
        setRetentionDialogFullScreen();
    }
    /**
     * 开启激励视频页面
     *
     * @param activity activity
     * @param ad ad
     * @param rewardItem rewardItem
     */
    public static void startRewardActivity(Activity activity, BaseAd ad, RewardItem rewardItem) {
        HiAdsLog.i(LOG_TAG, "startRewardActivity");
        // The ad and reward item travel as parcelables under KEY_INFO and KEY_REWARD; the listener
        // is not in the bundle and must be set through setAdListener.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, ad);
        bundle.putParcelable(KEY_REWARD, rewardItem);
        StartResult startResult = ActivityStarter.startActivity(activity,
            RewardActivity.class, bundle);
        HiAdsLog.info(LOG_TAG, "startRewardActivity,result:" + startResult);
        // A non-zero start code is reported together with its message; a null ad reports an empty
        // unit id.
        if (startResult.getCode() != 0) {
            String adUnitId = "";
            if (ad != null) {
                adUnitId = ad.getAdUnitId();
            }
            // 启动失败原因
            AdEventParams adEventParams = ReportRequestFactory.create();
            new ErrorReportTask(adUnitId, adEventParams, 30100,
                startResult.getMessage())
                .putParam("code", String.valueOf(startResult.getCode()))
                .report();
        }
    }

    /**
     * Gives a picture-text view the touch listener and three click handlers. The whole view
     * reports click type 9, the ad_image view 0 and the ad_brand view 2, and each then triggers
     * the ad. The view must contain both ids.
     */
    private void videoAdFloatViewClickListener(View adFlotView) {
        adFlotView.setOnTouchListener(this.onTouchListener);
        TextView adBrand = adFlotView.findViewById(R.id.ad_brand);
        ImageView gzCloseLogo = adFlotView.findViewById(R.id.ad_image);
        adFlotView.setOnClickListener(view -> {
            clickReport(9);
            RewardUtil.triggerClick(mBaseAd, mController);
        });
        gzCloseLogo.setOnClickListener(view -> {
            clickReport(0);
            RewardUtil.triggerClick(mBaseAd, mController);
        });
        adBrand.setOnClickListener(view -> {
            clickReport(2);
            RewardUtil.triggerClick(mBaseAd, mController);
        });
    }

    @Override
    public void onAdsCreate(Bundle savedInstanceState) {
        HiAdsLog.i(LOG_TAG, "OnAdsCreate");
        SafeIntent safeIntent = new SafeIntent(getIntent());
        boolean isNeedFinish = this.isNeedFinishActivity(safeIntent);
        if (isNeedFinish) {
            return;
        }
        mute = mVideo.getMute();
        leftCountSecond = Math.min(mVideo.getVideoDuration(), mVideo.getRewardingDuration());
        mRewardItem = safeIntent.getParcelableExtra(KEY_REWARD);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_honor_ads_reward_contain);
        container = findViewById(R.id.container);
        // Rotation is 0 in portrait and 1 otherwise, matching the video orientation values used in
        // initLayoutId.
        int screenRotation = DisplayUtils.isPortrait(this) ? 0 : 1;
        this.addLayout(this.initLayoutId());
        this.initViews();
        HiAdsLog.info(LOG_TAG, "screenRotation:" + screenRotation + "; mVideo.getOrientation():" + mVideo.getOrientation());
        // When the device is still in the other rotation, the orientation request from
        // initLayoutId has not taken effect yet. Player setup then waits for
        // onConfigurationChanged, which calls initData.
        if (screenRotation == mVideo.getOrientation()) {
            // 屏幕方向与视频方向一致时才初始化数据
            this.initData();
        }
    }

    /**
     * 判断广告是否已经完成曝光
     *
     * @return 已曝光返回true，否则返回false
     */
    public boolean isExposure() {
        // When initData never ran, the checker receives a null id.
        boolean isExposure = ExposureChecker.isExposed(mExposureId);
        HiAdsLog.i(LOG_TAG, "Call isExposure. result: " + isExposure);
        return isExposure;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiAdsLog.i("RewardActivityTAG", "onConfigurationChanged reward# video page orientation" + newConfig.orientation);
        if (mVideo == null) {
            HiAdsLog.i("RewardActivityTAG", "onConfigurationChanged reward# video is null.");
            return;
        }
        int layoutRes = this.initLayoutId();
        if (layoutRes != currentLayoutId) {
            HiAdsLog.i("RewardActivityTAG", "onConfigurationChanged change layout");
            this.addLayout(layoutRes);
            this.initViews();
        }
        this.initData();

        if (finishDialog != null && finishDialog.isShowing()) {
            HiAdsLog.i("RewardActivityTAG", "onConfigurationChanged change finish dialog");
            finishDialog.dismiss();
            this.showPlayFinishDialog();
        }

        if (retentionDialog != null && retentionDialog.isShowing()) {
            HiAdsLog.i("RewardActivityTAG", "onConfigurationChanged change retention dialog");
            retentionDialog.dismiss();
            this.showRetentionDialog();
            if (adPlayerView != null) {
                adPlayerView.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HiAdsLog.i(LOG_TAG, "onDestroy");
        if (sAdListener != null) {
            sAdListener.onAdClosed();
            RewardActivity.sAdListener = null;
        }
        if (adPlayerView != null) {
            adPlayerView.release();
        }
        if (!isExposure()) {
            if (mBaseAd != null && mBaseAd.getTrackUrl() != null) {
                TrackTask etTracker = new ErrorTracker(30094, mMsg);
                etTracker.track(mBaseAd, mBaseAd.getTrackUrl().getCommons());
            }
            if (mBaseAd != null) {
                AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
                new AdReportTask(30094,
                    mMsg, mBaseAd.getAdUnitId(), adEventParams)
                    .putParam("code", String.valueOf(mErrCode))
                    .report();
            }
        }

        if (!isRewarded) {
            if (mBaseAd != null) {
                AdEventParams adEventParams = ReportRequestFactory.ofBaseAd(mBaseAd);
                // RewardActivity上报奖励失败
                new RewardFailReportTask(mBaseAd, mBaseAd.getAdUnitId(),
                    adEventParams, mRewardItem, 30065).report();
            }
        }
        // Removes queued countdown ticks so none runs after the ad is cleared below.
        mHandler.removeCallbacksAndMessages(null);
        if (mBaseAd != null) {
            mBaseAd.setAdListener(null);
            RewardAdStatusManager.get().remove(mBaseAd.getAdId());
            this.mBaseAd = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doWhenFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onPause();
        HiAdsLog.i(LOG_TAG, "RewardActivity#onPause");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isRewarded = savedInstanceState.getBoolean(KEY_REWARD_ALREADY, false);
        HiAdsLog.i(LOG_TAG, "onRestoreInstanceState isRewarded: " + isRewarded);
    }

    @Override
    public void onResume() {
        super.onResume();
        HiAdsLog.i(LOG_TAG, "RewardActivity#onResume");
        mController.onResume();
        // Reapplies the stored mute state and icon each time the page returns to the foreground.
        setVolumeAndDrawable(mute == 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        HiAdsLog.i(LOG_TAG, "onSaveInstanceState isRewarded: " + isRewarded);
        outState.putBoolean(KEY_REWARD_ALREADY, isRewarded);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        HiAdsLog.i(LOG_TAG, "hasFocus: " + hasFocus);
        if (hasFocus) {
            this.setFullScreen(this.getWindow());
        }
        this.hasFocus = hasFocus;
        // 播放异常后已开始倒计时，重新获得焦点时继续倒计时
        if (mHasStartCountAfterError && hasFocus && !mHandler.hasMessages(1)) {
            mHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }
}
