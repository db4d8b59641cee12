/*
 * Runs one video-banner ad in a slot: it builds an AdFrameLayout inside the given parent, binds
 * the shared PlayAdPresenter player to it and plays the ad video. When playback fails or does not
 * begin, it falls back to a still after-picture. Progress from the player decides when the
 * gesture, shake and web interaction layers appear and go. mState holds a STATE_ value and every
 * change is broadcast locally, while cover changes are passed to the playStateListener, which must
 * be a CoverAdPresenter. initPlayer has to come first: until it runs, showAd only reports
 * vb_info_null and playVideo moves the cover to state 1.
 */
package ads.vb.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ad.click.AdClickProxy;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.play.api.AdPlayCallbacks;
import ad.play.api.ExtendedAdPlayStateListener;
import xad.vb.interact.GestureHandler;
import xad.vb.interact.ImageLoadCallback;
import xad.vb.interact.ImageLoadFailCallback;
import xad.vb.interact.InteractionView;
import xad.vb.interact.WebInteractionListener;
import app.main.xad.vb.presenter.PlayAdPresenter;
import xad.banner.ut.BannerTracker;
import ad.weex.util.AdHelper;
import app.core.net.util.NetworkUtils;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;
import app.player2.VideoParams;
import app.ads.AdSdkManager;
import app.ad.vbcache.VbAssetManager;
import ad.model.AdItem2;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.xadsdk.config.model.VbConfigInfo;
import com.youku.xadsdk.vb.model.VbAdvertInfo;
import com.youku.xadsdk.vb.view.AdCoverLayout;
import com.youku.xadsdk.vb.view.AdFrameLayout;

import java.io.File;
import java.util.HashMap;

/**
 * Serves as the frame's action target, registered in the constructor, and as an interaction-view
 * listener.
 */
public class VbAdController implements AdFrameLayout.AdFrameController,
        InteractionView.InteractionListener {

    /**
     * Read from the ad info in initPlayer, where mute flag 1 means muted; playVideo turns it into
     * the player's voice setting, 0 when muted and 1 otherwise.
     */
    public boolean muted = false;
    /**
     * Static, so it holds the last progress from whichever controller's callbacks ran last; clicks
     * report it as their time.
     */
    public static int currentPosition;
    /**
     * Base for the cur_time value a click records, which is now minus this, in milliseconds.
     */
    public long startTime;
    /**
     * Stamped by showAd; when the user has left, showAfterPic reports the time elapsed since this.
     */
    public long showAdTime;
    /**
     * Set to true by a play error and reset at the start of each playVideo call.
     */
    public boolean playFailed = false;
    /**
     * Only when both the tab and the view are visible does the ad count as visible to the user,
     * for message 7 and for showAfterPic.
     */
    public boolean mTabVisible = true;
    public boolean mViewVisible = false;
    public boolean pendingShow = false;
    /** Set when the user asked to see the ad again (replay button). */
    public boolean isReplay = false;
    /** Whether the detail button has taken its highlighted colour; cleared when the player is released. */
    public boolean detailHighlighted = false;
    /** When the last play request was sent and when its video really started (ms). */
    public long requestTime;
    public long videoStartTime;
    /** Plays started since the shared player was last released, for all controllers. */
    public static int sessionCount = 0;

    /**
     * Copied from the shared PlayAdPresenter player in initPlayer. While it is null, playVideo
     * only moves the cover to state 1 and hideAd skips stopping playback.
     */
    public Player player;
    public Context context;

    /**
     * Bound to the main looper, so every delayed check runs on the UI thread; hideAd drops all of
     * its pending messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stops the shared player and goes through onPlayError(-1, -1), so the
                // after-picture shows just as it does for a real error.
                case MSG_IMAGE_STOP:
                    if (null != playCallbacks) {
                        PlayAdPresenter.SingletonHolder.instance.stopAd();
                        playCallbacks.onPlayError(-1, -1);
                    }
                    break;
                /**
                 * 长时间未播放,显示图片
                 */
                case 4:
                    // Sent 3 s after showAd when the video was not started on a mobile network; if
                    // nothing is loading, playing or paused by then, the cover returns to state 0.
                    if (mState != STATE_PLAYING
                            && mState != STATE_PAUSE
                            && mState != STATE_LOADING) {
                        changeCoverState(0);
                    }
                    break;
                case 5: {
                    // The listener is cast directly, so it must be a CoverAdPresenter; message 2
                    // goes to that presenter after its cover is removed.
                    CoverAdPresenter playAdPresenter = (CoverAdPresenter) playStateListener;
                    if (null != playAdPresenter) {
                        AdCoverLayout coverLayout = playAdPresenter.coverLayout;
                        if (coverLayout != null) {
                            coverLayout.removeCover();
                        }
                        playAdPresenter.handler.obtainMessage(2).sendToTarget();
                    }
                    break;
                }
                /**
                 * 内部没在播放,显示图片
                 */
                case 6:
                    // Sent 3 s after the after-picture is shown; unlike message 4, a video that is
                    // still loading does not prevent the switch to cover state 2.
                    if (mState != STATE_PLAYING
                            && mState != STATE_PAUSE) {
                        changeCoverState(2);
                    }
                    break;
                case MSG_VISIBLE_TO_USER: {
                    boolean tabVisible = mTabVisible;
                    boolean viewVisible = mViewVisible;
                    MiscUtils.newBuilder("VB广告 adFrameLayout isVisible= ")
                            .append(adFrame.getVisibility()).append("adOverflowLayout isVisible= ")
                            .append(interactionView).append(" mState=").append(mState)
                            .append(" tabVisible:").append(tabVisible)
                            .append(" viewVisible:").append(viewVisible).toString();
                    // Without a player or ad info, visibility changes are ignored.
                    if (player != null && mInfo != null) {
                        // When visible, a paused video resumes and one in STATE_NORMAL starts
                        // through showAd, while other states are left alone. When hidden, a
                        // playing or loading video pauses and its interaction hides with reason 2.
                        // A paused video stays as it is, and any other state returns at once
                        // without the broadcast below.
                        if (tabVisible && viewVisible) {
                            if (mState == STATE_PAUSE) {
                                //如果在暂停状态,直接start
                                player.start();
                            }
                            if (mState == STATE_NORMAL) {
                                showAd();
                            }
                        } else {
                            //如果在播放中,就暂停
                            if (mState == STATE_PLAYING || mState == STATE_LOADING) {
                                player.pause();
                                // 隐藏交互信息
                                hideInteraction(2);
                            } else if (mState == STATE_PAUSE) {
                                //如果在暂停状态,什么也不做
                            } else {
                                //非播放状态,什么也不做
                                return;
                            }
                            // Reached only when the ad became hidden while loading, playing or
                            // paused.
                            Intent intent = MiscUtils.createActionIntent("action_player_pending_auto_play");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                    break;
                }
            }
        }
    };

    public AdFrameLayout adFrame;
    public InteractionView interactionView;
    public ExtendedAdPlayStateListener playStateListener;
    /**
     * PlayAdPresenter is handed these callbacks only by the initPlayer call that builds the shared
     * player, so only that controller hears progress and errors.
     */
    public AdPresenterCallback playCallbacks = new AdPresenterCallback(this) {

        @Override
        public void onProgress(int currentPos) {
            currentPosition = currentPos;
            if (mInfo.getBidInfo() != null) {
                InteractionInfo interactionInfo = mInfo.getBidInfo().getInteractionInfo();
                // The gesture and shake layers need creative times and a gesture handler; without
                // them, only the web interaction part below runs.
                if (interactionInfo != null && interactionInfo.getCreativeInfo() != null && gestureHandler != null) {
                    long startTime = interactionInfo.getCreativeInfo().getStartTime();
                    long endTime = interactionInfo.getCreativeInfo().getEndTime();
                    // The window includes its start and excludes its end: with start 5 and end 10,
                    // positions 5 to 9 may show a layer and position 10 removes it.
                    if (currentPos >= startTime && currentPos < endTime) {
                        GestureHandler gesture = gestureHandler;
                        ViewGroup gestureLayout = gesture.container;
                        // The gesture layer shows only once its H5 content has loaded and while it
                        // is not already visible, so its show event and interact_imp exposure are
                        // sent once per appearance.
                        if (gestureLayout != null && gestureLayout.getVisibility() != View.VISIBLE
                                && gesture.interactionInfo != null && gesture.h5Loaded) {
                            gesture.container.setVisibility(View.VISIBLE);
                            BannerTracker.trackEvent("xad_action", "gesture_show", gesture.bidInfo, null);
                            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager()
                                    .exposeWithDefaults(gesture.bidInfo, "interact_imp", true, false);
                        } else {
                            // When the gesture layer is missing, already visible or not ready, the
                            // shake view is tried instead, again only while it is hidden.
                            View shakeView = gesture.shakeView;
                            if (shakeView != null && shakeView.getVisibility() != View.VISIBLE
                                    && gesture.interactionInfo != null) {
                                ConfigStore vbConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getVbConfig();
                                vbConfig.load(VbConfigInfo.class);
                                // 摇一摇只在配置开启时显示
                                if (((VbConfigInfo) vbConfig.config).getEnableNativeShakeAd()) {
                                    gesture.shakeView.setVisibility(View.VISIBLE);
                                    BannerTracker.trackEvent("xad_action", "gesture_show", gesture.bidInfo, null);
                                    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager()
                                            .exposeWithDefaults(gesture.bidInfo, "interact_imp", true, false);
                                }
                            }
                        }
                    } else if (endTime == currentPos) {
                        gestureHandler.removeInteraction(adFrame.getGestureLayout());
                    }
                }
            }
            // Web interaction is driven only while the presenter reports playing; lastProgress
            // makes each position count once, even if it is reported repeatedly.
            if (interactionView != null && playStateListener != null) {
                CoverAdPresenter playControl = (CoverAdPresenter) playStateListener;
                if (playControl != null && playControl.isPlaying()) {
                    InteractionView view = interactionView;
                    if (view.container != null && view.lastProgress != currentPos) {
                        BidInfo viewBidInfo = view.bidInfo;
                        // Creatives whose start is not before their end are skipped entirely.
                        if (viewBidInfo != null && viewBidInfo.getInteractionInfo() != null
                                && view.bidInfo.getInteractionInfo().getCreativeInfo() != null
                                && view.bidInfo.getInteractionInfo().getCreativeInfo().getStartTime()
                                < view.bidInfo.getInteractionInfo().getCreativeInfo().getEndTime()) {
                            view.lastProgress = currentPos;
                            // 提前一个进度加载交互内容
                            long showTime = view.bidInfo.getInteractionInfo().getCreativeInfo().getStartTime() - 1L;
                            // Clamped so that a creative starting at 0 still loads at position 0;
                            // one starting at 5 loads at position 4.
                            if (showTime < 0L) {
                                showTime = 0L;
                            }
                            long endTime = view.bidInfo.getInteractionInfo().getCreativeInfo().getEndTime();
                            // Loading happens only while the container is gone, so an interaction
                            // already on screen is not reloaded.
                            if (currentPos == showTime && view.container.getVisibility() == View.GONE) {
                                String creativeUrl = view.bidInfo.getInteractionInfo().getCreativeUrl();
                                view.webView.loadUrl2(creativeUrl, new WebInteractionListener(view), true);
                            }
                            // At exactly the end position the view hides with reason 3; a jump
                            // past that position does not hide it here.
                            if (currentPos == endTime) {
                                view.hide(3);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPlayError(int errorCode, int errorMessage) {
            // Puts the controller in STATE_ERROR, removes the cover, then shows the after-picture
            // with playError true, so no replay icon or detail row appears.
            setState(STATE_ERROR);
            playFailed = true;
            AdCoverLayout coverLayout = ((CoverAdPresenter) playStateListener).coverLayout;
            if (null != coverLayout) {
                coverLayout.removeCover();
            }
            showAfterPic(VbAdController.this, true);
            // The error is tracked only when ad info exists, and both codes are sent as strings.
            if (mInfo != null) {
                HashMap<String, String> map = new HashMap<String, String>(16);
                map.put("errorCode", String.valueOf(errorCode));
                map.put("errorMsg", String.valueOf(errorMessage));
                BannerTracker.trackEvent("xad_video_play", "video_error", mInfo.getBidInfo(), map);
            }
        }
    };

    /**
     * Adds a new ad frame that fills parentView and routes its actions to this controller; nothing
     * plays until initPlayer runs, followed by showAd or playVideo.
     */
    public VbAdController(Context context, ViewGroup parentView,
            ExtendedAdPlayStateListener playStateListener) {
        this.context = context;
        this.playStateListener = playStateListener;
        adFrame = new AdFrameLayout(context);
        adFrame.setAction(this);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        parentView.addView(adFrame, layoutParams);
        DebugModule.hideView(parentView);
    }

    /**
     * Without a static image, the cover goes straight to state 2. When the ad is visible to the
     * user, the image loads asynchronously and CoverImageCallback or AdErrorCallback finishes the
     * job. Otherwise a user_exit event carries the time since showAd and the cover goes to state
     * 2. Before either branch, after_pic is tracked with the playError and visibility flags as 1
     * or 0.
     */
    public static void showAfterPic(VbAdController controller, boolean playError) {
        VbAdvertInfo info = controller.mInfo;
        if (info == null || TextUtils.isEmpty(info.getStaticImage())) {
            controller.changeCoverState(2);
            return;
        }
        boolean visibleToUser = controller.mTabVisible && controller.mViewVisible;
        HashMap<String, String> map = new HashMap<String, String>(16);
        map.put("playError", playError ? "1" : "0");
        map.put("visibleToUser", visibleToUser ? "1" : "0");
        BannerTracker.trackEvent("xad_action", "after_pic", controller.mInfo.getBidInfo(), map);
        if (visibleToUser) {
            DebugModule.loadLormedorImage(controller.mInfo.getStaticImage(), new CoverImageCallback(controller, playError),
                    new AdErrorCallback(controller));
        } else {
            //上报用户退出的埋点,以及播放时长
            long curTime = System.currentTimeMillis();
            MiscUtils.reportTime(curTime, controller.showAdTime, map, "time");
            BannerTracker.trackEvent("xad_action", "user_exit", controller.mInfo.getBidInfo(), map);
            controller.changeCoverState(2);
        }
    }

    /**
     * Returns -1 when the ad info, its bid or its interaction info is missing.
     */
    public int getInteractionType() {
        if(mInfo != null && mInfo.getBidInfo() != null && mInfo.getBidInfo().getInteractionInfo() != null){
          return mInfo.getBidInfo().getInteractionInfo().getType();
        }
        return -1;
    }

    /**
     * While this is null, progress updates skip the gesture and shake layers.
     */
    public GestureHandler gestureHandler;

    /**
     * Cover states are owned by the CoverAdPresenter; this cast fails for any other listener type.
     */
    public final void changeCoverState(int state) {
        CoverAdPresenter playAdPresenter = (CoverAdPresenter) playStateListener;
        playAdPresenter.setState(state);
    }

    //状态
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_IMAGE = 6;

    // handler消息
    public static final int MSG_IMAGE_STOP = 3;
    /**
     * Posting this makes the handler re-check mTabVisible and mViewVisible and then pause, resume
     * or start the ad.
     */
    public static final int MSG_VISIBLE_TO_USER = 7;

    /**
     * What the shared ad player (PlayAdPresenter) tells the controller that plays: its progress
     * and its errors.
     */
    public abstract static class AdPresenterCallback implements AdPlayCallbacks {
        /**
         * The controller these callbacks belong to.
         */
        public final VbAdController controller;

        public AdPresenterCallback(VbAdController controller) {
            this.controller = controller;
        }

        /** The play position, in seconds. */
        public abstract void onProgress(int currentPos);

        public abstract void onPlayError(int errorCode, int errorMessage);

        public void onPositionChanged(int position) {
            // Player position events are forwarded unchanged to onProgress.
            onProgress(position);
        }

        public void onError(int errorType, int errorCode) {
            // The argument order is kept: onError(type, code) becomes onPlayError(type, code), so
            // the tracked errorCode is the type and errorMsg is the code.
            onPlayError(errorType, errorCode);
        }
    }

    /**
     * Takes the ad off the screen (reason 0: closed by the user): its interaction is hidden,
     * pending messages are dropped, the shared player stops and the frame is gone.
     */
    public void hideAd(int reason) {
        // Messages are cleared after the interaction is hidden, so a pending message 4 or 6 cannot
        // change the cover once the ad is gone.
        hideInteraction(reason);
        handler.removeCallbacksAndMessages(null);
        // The shared player is stopped only if this controller was given one.
        if (player != null) {
            PlayAdPresenter.SingletonHolder.instance.stopAd();
        }
        if (adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }
    }

    public void hideInteraction(int reason) {
        // A controller without an interaction view does nothing here.
        if (interactionView != null) {
            interactionView.hide(reason);
        }
    }

    public void tryPlay(int source) {
        // On a mobile network with autoplay flag 0 and a state of NORMAL or the initial -1, a tap
        // starts the video; in every other case it counts as an ad click. With state -1 and a
        // player attached, playVideo changes nothing except the voice setting.
        if (!NetworkUtils.isWifi()) {
            VbAdvertInfo info = mInfo;
            if (info != null && info.isAutoPlayOnMobileNet() == 0 && mState <= STATE_NORMAL) {
                playVideo();
                return;
            }
        }
        handleClick(source);
    }

    public final void playVideo() {
        // A second request while the video is loading is ignored.
        if (mState == STATE_LOADING) {
            return;
        }
        playFailed = false;
        if (player == null || mInfo == null) {
            changeCoverState(1);
            return;
        }
        // An empty static image sets cover state 4 and plays nothing.
        if (TextUtils.isEmpty(mInfo.getStaticImage())) {
            changeCoverState(4);
            return;
        }
        player.enableVoice(!muted ? 1 : 0); //设置是否静音
        // Only NORMAL, FINISHED, ERROR and IMAGE start a new play, that is values 0 and 4 to 6.
        // LOADING was already rejected above, and PLAYING or PAUSE keep the current playback.
        if (mState == STATE_NORMAL
                || mState >= STATE_FINISHED) {
            //正常播放
            setState(STATE_LOADING);
            requestTime = System.currentTimeMillis();
            sessionCount++;
            PlayVideoInfo videoInfo = new PlayVideoInfo(mInfo.getVideoId());
            videoInfo.cacheEnabled = true;
            // Each play loops from the beginning and may use the player's cache.
            videoInfo.loop = true;
            videoInfo.startPosition = 0;
            videoInfo.playMode = 1;
            videoInfo.coverImage = mInfo.getStaticImage();
            String videoId = mInfo.getVideoId();
            // The source is chosen in order: a cached file named by the video id in the VB cache
            // directory (play_source 2), else the direct video path (1), else the video id alone
            // (0).
            String cacheDir = VbAssetManager.getVbCacheDir(context);
            File cacheFile = null;
            // A null video id makes the File constructor throw; the catch leaves cacheFile null,
            // so play falls through to the path or the id.
            try {
                cacheFile = new File(cacheDir,videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cacheFile != null && cacheFile.exists()) {
                //本地有缓存文件,直接使用缓存文件
                videoInfo.directPlay = true;
                videoInfo.playUrl = cacheFile.getAbsolutePath();
                if (mInfo.getBidInfo() != null)
                    mInfo.getBidInfo().putExtend("play_source", String.valueOf(2));
                player.setVideoInfo(videoInfo);
            } else { //无缓存文件
                String videoPath = mInfo.getVideoPath();
                if (!TextUtils.isEmpty(videoPath)) { //有视频链接,直接使用视频链接
                    videoInfo.directPlay = true;
                    videoInfo.playUrl = videoPath;
                    if (mInfo.getBidInfo() != null)
                        mInfo.getBidInfo().putExtend("play_source", String.valueOf(1));
                    player.setVideoInfo(videoInfo);
                } else {
                    if (mInfo.getBidInfo() != null)
                        mInfo.getBidInfo().putExtend("play_source", String.valueOf(0));
                    player.setVideoInfo(videoInfo);
                }
            }
            // start_play is tracked when the request is sent, not when the video actually starts.
            BannerTracker.trackEvent("xad_video_play", "start_play", mInfo.getBidInfo(), null);
            AdFrameLayout frame = adFrame;
            frame.loadingView.setVisibility(View.GONE);
            frame.playIcon.setVisibility(View.GONE);
            frame.videoPlayView.setVisibility(View.VISIBLE);
        }
    }

    public final void handleClick(int source) {
        // Clicks count only from PLAYING onward, except in STATE_IMAGE; PAUSE, FINISHED and ERROR
        // are still clickable.
        if (mState < STATE_PLAYING || mState == STATE_IMAGE) {
            return;
        } else if (mInfo == null) {
            return;
        }
        BidInfo bidInfo = mInfo.getBidInfo();
        if (bidInfo != null) {
            // The proxy decides whether this click is allowed; if it is not, nothing is opened or
            // tracked.
            if (AdClickProxy.isClickAllowed(2002, bidInfo)) {
                // cur_time is the milliseconds since startTime, stored on the bid before the click
                // opens it.
                bidInfo.putExtend("cur_time", String.valueOf(System.currentTimeMillis() - startTime));
                new AdClickProxy().handleClick(context, new AdItem2(bidInfo));
                HashMap<String, String> argMap = new HashMap<String, String>(16);
                argMap.put("source", String.valueOf(source));
                argMap.put("time", String.valueOf(currentPosition));
                BannerTracker.trackClick(bidInfo, argMap);
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "click", false, false);
            }
        }
    }

    public void initPlayer(VbAdvertInfo info, String vid) {
        mInfo = info;
        // Mute flag 1 means muted; any other value plays sound.
        this.muted = mInfo.getMute() == 1;
        PlayAdPresenter playAdPresenter = PlayAdPresenter.SingletonHolder.instance;
        // The shared presenter is bound to this controller's context, which must be an Activity or
        // the cast fails.
        playAdPresenter.activity = (Activity) context;
        // The shared player is built only when its container, its player or its context is
        // missing. Otherwise this call only sets mInfo and muted, and player, callbacks and mState
        // stay as they were.
        if (null == playAdPresenter.getPlayerContainerView() || playAdPresenter.adPlayer == null || playAdPresenter.playerContext == null) {
            playAdPresenter.callbacks = playCallbacks;
            VideoParams playerConfig = PlayerUtils2.create(playAdPresenter.activity.getApplicationContext());
            playerConfig.extras.putString("playerSource", "5");
            playerConfig.sourceType = 1;
            playAdPresenter.playerContext = new PlayerContext(playAdPresenter.activity, playerConfig);
            playAdPresenter.playerContext.getExtras().putString("analytics_vv_plugin_config", "apple_ad");
            PlayerContext playerContext = playAdPresenter.playerContext;
            // Registers the presenter on the event bus only once, even if initPlayer runs again.
            if (playerContext != null && !playerContext.getEventBus().isRegistered(playAdPresenter)) {
                playAdPresenter.playerContext.getEventBus().register(playAdPresenter);
            }
            // Plugins are configured from a raw resource URI and loaded before the player is
            // fetched from the context.
            StringBuilder builder = MiscUtils.putAndBuild(playAdPresenter.trackParams, "playtrigger", "-1", "android.resource://");
            Uri uri = MiscUtils.buildResourceUri(playAdPresenter.activity, builder, "/raw/apple_ad_player_plugins");
            playAdPresenter.playerContext.setPluginConfigUri(uri);
            playAdPresenter.playerContext.loadPlugins();
            playAdPresenter.adPlayer = playAdPresenter.playerContext.getPlayer();
            // 播放器View可能还挂在之前的父布局上,先移除
            View playerView = playAdPresenter.getPlayerContainerView();
            // Removing all views clears every child of that old parent, not just the player view.
            if (playerView != null && playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeAllViews();
                playerView.setVisibility(View.VISIBLE);
            }
            if (playAdPresenter.playerContext.getVideoView() != null) {
                playAdPresenter.playerContext.getVideoView().setVisibility(View.VISIBLE);
            }
            // The player view is then attached at full size inside this controller's own frame.
            ViewGroup videoPlayerView = adFrame.getVideoPlayView();
            if (videoPlayerView != null) {
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoPlayerView.setVisibility(View.VISIBLE);
                videoPlayerView.addView(playAdPresenter.getPlayerContainerView(), videoParams);
            }
            Player player = playAdPresenter.adPlayer;
            if (player != null) {
                this.player = player;
                player.setSeekMode(3);
                player.setRetryCount(3);
                // Starts silent; playVideo later applies the muted flag.
                player.enableVoice(0);
            }
            // STATE_NORMAL lets a later showAd or tryPlay start playback.
            setState(STATE_NORMAL);
        }
    }

    public VbAdvertInfo mInfo;// 广告信息

    /**
     * Holds -1 until initPlayer builds the player. That value is below every STATE_ constant, so
     * playVideo does not start a play from it, while tryPlay treats it like NORMAL.
     */
    public int mState = -1;

    /**
     * Sets the state, shows the loading view only in STATE_LOADING, and broadcasts the new status
     * with a fixed page tag to local receivers.
     */
    public void setState(int state) {
        mState = state;
        if (adFrame != null && adFrame.loadingView != null) {
            adFrame.loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        }
        Intent i = new Intent("com.xadsdk.vb.status");
        i.putExtra("status", mState);
        i.putExtra("page", "SELECTION_JINGXUAN");
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    public void showAd() {
        if (mInfo == null) {
            BannerTracker.trackEvent("xad_vb_error", "vb_info_null", null, null);
            return;
        }
        // Stamped before any other work so that showAfterPic can report how long the ad was shown.
        showAdTime = System.currentTimeMillis();
        BannerTracker.trackEvent("xad_action", "showAd", mInfo.getBidInfo(), null);
        AdFrameLayout frame = adFrame;
        BidInfo bidInfo = mInfo.getBidInfo();
        if (bidInfo != null) {
            // With bid info, the frame's own pending messages are dropped and the frame is reset
            // to show the video area and its label.
            frame.handler.removeCallbacksAndMessages(null);
            // The backgrounds are recoloured only if they are GradientDrawables; any other type
            // throws, the exception is printed and the backgrounds stay unchanged.
            try {
                GradientDrawable background = (GradientDrawable) frame.dspNameView.getBackground();
                background.setColor(1275068416);
                frame.dspNameView.setBackground(background);
                GradientDrawable detailBackground = (GradientDrawable) frame.detailNormalLayout.getBackground();
                detailBackground.setColor(1275068416);
                frame.detailNormalLayout.setBackground(detailBackground);
            } catch (Exception e) {
                e.printStackTrace();
            }
            frame.adImage.setVisibility(View.GONE);
            frame.detailLayout.setVisibility(View.GONE);
            frame.adContainer.setVisibility(View.VISIBLE);
            frame.videoPlayView.setVisibility(View.VISIBLE);
            AdHelper.bindAdLabel(frame.dspNameView, bidInfo);
        }
        // On a mobile network with the only-WiFi flag 0 and autoplay off, the static image and
        // play icon show instead of the video, the cover is removed, and message 4 checks again
        // after 3 s. Otherwise playback starts right away.
        if (mInfo.isShowOnlyWifi() == 0 && !NetworkUtils.isWifi() && mInfo.isAutoPlayOnMobileNet() == 0) {
            VbAdvertInfo info = mInfo;
            if (info != null) {
                AdFrameLayout iconFrame = adFrame;
                iconFrame.playIcon.setVisibility(View.VISIBLE);
                iconFrame.adImage.setVisibility(View.VISIBLE);
                iconFrame.loadingView.setVisibility(View.GONE);
                HashMap map = new HashMap<>(16);
                DebugModule.loadLormedorImage(info.getStaticImage(), new ImageLoadCallback(iconFrame, map, info),
                        new ImageLoadFailCallback(iconFrame, map, info));
            }
            AdCoverLayout coverLayout = ((CoverAdPresenter) playStateListener).coverLayout;
            if (coverLayout != null) {
                coverLayout.removeCover();
            }
            handler.sendEmptyMessageDelayed(4, 3000L);
        } else {
            playVideo();
        }
    }

}
