/*
 * Hosts a YoukuVideoWrapper, created in initView and returned as the component view, and exposes
 * Kraken props and JS methods that drive it. Props store mVideoId and mAutoPlay and forward theme,
 * tracking, radius and source settings to the wrapper. Play requests funnel into doPlay, which
 * posts wrapper calls to the UI thread of the activity found by getActivityContext and marks
 * mHasInited. Most JS methods are declared with uiThread = false and post their player work
 * through runOnUiThread, so they do nothing when no Activity is found. Setters such as theme and
 * trackArgs use mWrapper without a null check, so they depend on initView having run.
 */
package com.youku.kraken.component.ykvideoo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.framework.activity.ActivityProvider;
import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.player2.Player;
import core.media.preview.kraken.instance.registry.InstanceRegistry;
import app.core.stats.StatsReporter;

import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.annotation.KrakenComponentProp;
import com.alibaba.unikraken.api.extension.AbsKrakenComponent;
import com.idlefish.flutterboost.FlutterBoost;
import com.ut.mini.UTPageHitHelper;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Kraken 视频控件，属性通过 @KrakenComponentProp 注解的方法设置。
 */
public class YoukuVideoComponent extends AbsKrakenComponent {
    public static String NAME = "ykVideo";
    public static String YK_VIDEO_TAG = "ykvideo";
    public static String TAG = "YoukuVideoComponent";
    public static final String SRC = "src";
    public static final String AUTO_PLAY = "autoplay";
    public static final String ERROR = "error";
    public static final String MUTE = "mute";
    public YoukuVideoWrapper mWrapper;
    /**
     * Empty means nothing to play; play, autoPlay, theme and onAttachViewToKraken all check it
     * before calling doPlay.
     */
    public String mVideoId = "";
    public boolean mAutoPlay = false;
    public boolean mMute = false;
    /**
     * Set after the first doPlay; from then on every src change triggers another doPlay.
     */
    public boolean mHasInited = false;

    @KrakenComponentProp(name = AUTO_PLAY)
    public void autoPlay(String autoPlay) {
        // getBoolean accepts only exact "true" or "false", and only true is acted on:
        // autoplay="false" after "true" leaves mAutoPlay true.
        boolean autoPlayBoolean = getBoolean(autoPlay, false);
        if (autoPlayBoolean) {
            mAutoPlay = true;
            if (!TextUtils.isEmpty(mVideoId)) {
                doPlay(AUTO_PLAY);
            }
        }
    }

    /**
     * Stops the wrapper's playback; called by theme before switching to a different theme.
     */
    public void beInterrupted() {
        if (null != mWrapper) {
            mWrapper.stopPlay();
        }
    }

    @KrakenComponentProp(name = "enableFullscreen")
    public void enableFullscreen(boolean enableFullscreen) {
        // The Boolean is turned into "true" or "false" text by getBoolean; only false changes the
        // wrapper, and nothing here sets mEnableFullScreen back to true.
        boolean enableFullscreenBoolean = getBoolean(enableFullscreen, true);
        if (!enableFullscreenBoolean) {
            if (DebugConfig.isDebug()) {
                boolean logEnabled = Logger.enabled;
            }
            mWrapper.mEnableFullScreen = false;
        }
    }

    @KrakenComponentProp(name = "theme")
    public void theme(String theme) {
        // A null theme becomes "simple". A changed theme stops playback first, then resumes it if
        // autoplay is on and a video id is known.
        String themeString = getStringOrDefault(theme, "simple");
        if (!TextUtils.equals(mWrapper.mTheme, themeString)) {
            beInterrupted();
        }
        mWrapper.setTheme(themeString);
        if (mAutoPlay && !TextUtils.isEmpty(mVideoId)) {
            doPlay("theme");
        }
    }

    @KrakenComponentProp(name = "trackArgs")
    public void trackArgs(String trackArgs) {
        // Null tracking args become an empty string before being handed to the wrapper.
        String trackArgsString = getStringOrDefault(trackArgs, "");
        mWrapper.setTrackArgs(trackArgsString);
    }

    @KrakenComponentProp(name = "vvEndTrackArgs")
    public void vvEndTrackArgs(String vvEndTrackArgs) {
        String vvEndTrackArgsString = getStringOrDefault(vvEndTrackArgs, "");
        mWrapper.setVVEndTrackArgs(vvEndTrackArgsString);
    }

    @KrakenComponentProp(name = "pluginInfo")
    public void pluginInfo(String pluginInfo) {
        String pluginInfoString = getStringOrDefault(pluginInfo, "");
        mWrapper.setPluginInfo(pluginInfoString);
    }

    /**
     * Compares the text form case-sensitively, so "True" or "1" return defaultValue, as does null.
     */
    public static Boolean getBoolean(Object object, Boolean defaultValue) {
        if (object == null) {
            return defaultValue;
        }

        if (TextUtils.equals("false", object.toString())) {
            return Boolean.FALSE;
        } else if (TextUtils.equals("true", object.toString())) {
            return true;
        }
        return defaultValue;
    }

    @KrakenComponentProp(name = "borderRadiusBottom")
    public void borderRadiusBottom(String borderRadiusBottom) {
        // Null becomes "0"; the text must be a plain integer, since parseInt throws for values
        // such as "4.5".
        String borderRadiusBottomString = getStringOrDefault(borderRadiusBottom, "0");
        mWrapper.setBornerRadiusBottom(Integer.parseInt(borderRadiusBottomString));
    }

    @KrakenComponentProp(name = "borderRadiusTop")
    public void borderRadiusTop(String borderRadiusTop) {
        String borderRadiusTopString = getStringOrDefault(borderRadiusTop, "0");
        mWrapper.setBornerRadiusTop(Integer.parseInt(borderRadiusTopString));
    }

    @KrakenComponentProp(name = "playerSource")
    public void playerSource(String playerSource) {
        int defaultSource = YoukuVideoWrapper.DEFAULT_PLAYER_SOURCE;
        // A null source falls back to the string "15", passed on to the wrapper unchanged.
        String playerSourceString = getStringOrDefault(playerSource, "15");
        mWrapper.setPlayerSource(playerSourceString);
    }

    /**
     * functionName only feeds a local log string. Three paths exist: resume a player in state 9,
     * restart via startPlay, or, with no wrapper, post a stop-and-start that checks mWrapper again
     * when it runs.
     */
    public void doPlay(final String functionName) {
        String content = "doPlay from: " + functionName;
        content += " this: " + this;
        content += " this.getRef() ";
        if (null != mWrapper) {
            // In state 9 the existing player is resumed with start, and only when it already holds
            // video info; any other state goes through startPlay.
            if (mWrapper.getPlayer() != null && mWrapper.getPlayer().getCurrentState() == 9) {
                // 已有视频信息时直接继续播放
                if (getActivityContext() instanceof Activity) {
                    ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Player player = mWrapper.mPlayer;
                            if (player != null && player.getVideoInfo() != null) {
                                mWrapper.mPlayer.start();
                            }
                        }
                    });
                }

            } else {
                if (getActivityContext() instanceof Activity) {
                    ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWrapper.startPlay();
                        }
                    });
                }

            }
        } else {
            // The runnable reads mWrapper when it runs, not when it is posted.
            if (getActivityContext() instanceof Activity) {
                ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mWrapper is read when the runnable runs; it stays null until initView.
                        if (mWrapper != null) {
                            mWrapper.stopPlay();
                            mWrapper.startPlay();
                        }
                    }
                });
            }

        }
        // Set even when no Activity was found and nothing was posted.
        mHasInited = true;
    }

    /**
     * Tries the FlutterBoost activity, then the top activity, then the application context; the
     * last is not an Activity, so callers' instanceof checks skip their work.
     */
    public final Context getActivityContext() {
        Activity item = FlutterBoost.instance().currentActivity();
        if (item != null) {
            return item;
        } else {
            Context activity = ActivityProvider.getTopActivity();
            if (activity == null) {
                activity = DebugConfig.getAppContext();
            }
            return activity;
        }
    }

    @Override
    public void destroy() {
        // Release is delegated to onInstanceDestroyed, which adds an instance-id check.
        if (null != mWrapper) {
            onInstanceDestroyed();
        }
    }

    /**
     * Null gives defaultValue; non-String values use toString, e.g. Integer 8 becomes "8".
     */
    public String getStringOrDefault(Object object, String defaultValue) {
        if (object == null) {
            return defaultValue;
        }

        if (object instanceof String) {
            return (String) object;
        }

        return object.toString();
    }

    @JSMethod(uiThread = false)
    public void fullscreen(final String tag) {
        // Any tag other than exactly "false" counts as true, so the player switches to screen mode
        // 1; "false" selects mode 0. Nothing happens until the player context has an event bus.
        final Boolean isFullscreen = getBoolean(tag, true);
        if (mWrapper != null) {
            if (getActivityContext() instanceof Activity) {
                ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean booleanValue = isFullscreen;
                        PlayerContext playerContext = mWrapper.mPlayerContext;
                        if (playerContext != null && playerContext.getEventBus() != null) {
                            if (booleanValue) {
                                ModeManager.changeScreenMode(mWrapper.mPlayerContext, 1);
                            } else {
                                ModeManager.changeScreenMode(mWrapper.mPlayerContext, 0);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Prefers the wrapper's own player and falls back to the player held by the player context.
     */
    @JSMethod(uiThread = false)
    public void pause() {
        if (null != mWrapper) {
            if (getActivityContext() instanceof Activity) {
                ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DebugConfig.isDebug()) {
                            String logInfo = MiscUtils.createLogBuilder(">>>pause() mPlayer: ").append(mWrapper.mPlayer).toString();
                            boolean logEnabled = Logger.enabled;
                        }
                        if (mWrapper.mPlayer != null) {
                            if (DebugConfig.isDebug()) {
                                boolean logEnabled = Logger.enabled;
                            }
                            mWrapper.mPlayer.pause();
                        } else {
                            if (DebugConfig.isDebug()) {
                                boolean logEnabled = Logger.enabled;
                            }
                            PlayerContext playerContext = mWrapper.mPlayerContext;
                            if (playerContext != null && playerContext.getPlayer() != null) {
                                if (DebugConfig.isDebug()) {
                                    boolean logEnabled = Logger.enabled;
                                }
                                mWrapper.mPlayerContext.getPlayer().pause();
                            }
                        }
                    }
                });
            }
        }
    }

    @JSMethod(uiThread = false)
    public void pauseOnUiThread() {
        pause();
    }

    @JSMethod(uiThread = false)
    public void play() {
        // Requires both a wrapper and a video id; otherwise the call is ignored.
        if (null != mWrapper && !TextUtils.isEmpty(mVideoId)) {
            doPlay("JSMethod play()");
        }
    }

    /**
     * The tag is not used; replay runs only when the player already has video info.
     */
    @JSMethod(uiThread = false)
    public void replay(final String tag) {
        if (mWrapper != null) {
            if (getActivityContext() instanceof Activity) {
                ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Player player = mWrapper.mPlayer;
                        if (player != null && player.getVideoInfo() != null) {
                            mWrapper.mPlayer.replay();
                        }
                    }
                });
            }
        }
    }

    /**
     * Position is whole seconds as text, e.g. "12" seeks to 12000 ms; non-numeric text returns
     * early. In state 6 the current player seeks directly; otherwise a fresh PlayVideoInfo
     * starting at that offset is played through the wrapper, provided a video id is known. Without
     * a player nothing happens.
     */
    @JSMethod(uiThread = false)
    public void seek(final String position) {
        if (mWrapper != null) {
            if (getActivityContext() instanceof Activity) {
                ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int seconds;
                        try {
                            seconds = Integer.parseInt(position);
                        } catch (Exception e) {
                            if (DebugConfig.isDebug()) {
                                ((MiscUtils) null).logError("seek() Exception: ", e, YoukuVideoComponent.YK_VIDEO_TAG);
                            }
                            return;
                        }
                        // 秒转换为毫秒
                        int positionMs = seconds * 1000;
                        Player player = mWrapper.mPlayer;
                        if (player != null) {
                            if (player.getCurrentState() == 6) {
                                mWrapper.mPlayer.seekTo(positionMs);
                            } else if (!TextUtils.isEmpty(mWrapper.mYoukuVideoComponent.mVideoId)) {
                                PlayVideoInfo info = mWrapper.buildPlayVideoInfo();
                                info.startPosition = positionMs;
                                mWrapper.playVideo(info, "seek");
                            } else if (DebugConfig.isDebug()) {
                                Logger.log(YoukuVideoComponent.YK_VIDEO_TAG, "seek() mVideoId is empty!");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The decimal hashCode of this component, matched against the registry's instanceId in
     * onInstanceDestroyed.
     */
    public String getInstanceId() {
        return MiscUtils.createLogBuilder("").append(this.hashCode()).toString();
    }

    /**
     * The wrapper gets the given context, which may not be an Activity, and mActivity is set only
     * when getActivityContext finds one. mWrapper is assigned before the data is read, so the
     * autoplay doPlay below takes the wrapper paths.
     */
    @Override
    public View initView(Context context, Object data) {
        // 如果Context为 Application, 则相关拓展需要做防护 当一些需要 Activity 的场景时，需要重新兜底获取方法.
        YoukuVideoWrapper video = new YoukuVideoWrapper(context, this);

        Context activityContext = getActivityContext();
        if (activityContext instanceof Activity) {
            Activity activity = (Activity) activityContext;
            video.mActivity = activity;
            if (DebugConfig.isDebug()) {
                String logInfo = MiscUtils.createLogBuilder("YoukuVideoWrapper() mActivity: ").append(video.mActivity).toString();
                boolean logEnabled = Logger.enabled;
            }
        }

        if (DebugConfig.isDebug()) {
            String logInfo = MiscUtils.createLogBuilder("YoukuVideoWrapper() mYoukuVideoComponent: ").append(video.mYoukuVideoComponent).toString();
            boolean logEnabled = Logger.enabled;
            logInfo = "YoukuVideoWrapper() mContext: " + activityContext;
            logEnabled = Logger.enabled;
        }

        String logInfo = "YoukuVideoComponent() initComponentHostView video: " + video + "params:" + data;

        mWrapper = video;
        boolean autoPlay = false;
        if (data instanceof Map) {
            try {
                // A missing src key leaves mVideoId null, which TextUtils.isEmpty treats as empty.
                mVideoId = (String) ((Map) data).get(SRC.toLowerCase());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                autoPlay = Boolean.parseBoolean(((String) ((Map) data).get("autoPlay".toLowerCase())));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                // A missing key parses as false, so enableFullscreen(false) runs and clears
                // mEnableFullScreen; only an explicit "true" leaves it untouched.
                this.enableFullscreen(Boolean.parseBoolean((String) ((Map) data).get("enableFullscreen".toLowerCase())));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        mAutoPlay = autoPlay;
        if (autoPlay) {
            if (!TextUtils.isEmpty(mVideoId)) {
                doPlay(AUTO_PLAY);
            }
        }
        return video;
    }

    @JSMethod(uiThread = false)
    @KrakenComponentProp(name = MUTE)
    public void mute(final boolean mute) {
        // Stored before posting, because the runnable reads mMute when it runs, so the latest
        // value wins.
        mMute = mute;
        if (mWrapper != null) {
            if (getActivityContext() instanceof Activity) {
                ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWrapper.setMute(mMute);
                    }
                });
            }
        }
    }

    /**
     * Sends the event to the host with params as the only argument.
     */
    public void notify(String event, Map<String, Object> params) {
        String logInfo = "YoukuVideoComponent notify getInstanceId():  event: " + event + " params: " + params;
        ArrayList<Object> args = new ArrayList<>();
        args.add(params);
        callHost(event, args, null);
    }

    /**
     * View第一次展示在屏幕
     */
    @Override
    public void onAttachViewToKraken() {
        if (mAutoPlay && !TextUtils.isEmpty(mVideoId)) {
            doPlay("AttachView");
        }
    }

    /**
     * View从屏幕分离
     */
    @Override
    public void onDetachViewFromKraken() {
        // Detaching fully stops playback rather than pausing it.
        stop();
    }

    public void onInstanceDestroyed() {
        // Releases only when the registry's current instanceId equals this component's id;
        // otherwise the wrapper is kept.
        if (null != mWrapper && TextUtils.equals(InstanceRegistry.getInstance().instanceId, getInstanceId())) {
            mWrapper.release();
        }

    }

    @KrakenComponentProp(name = "src")
    public void src(String source) {
        // Setting the current id again returns without replaying. Without a wrapper, the id is
        // cleared to "" even for a valid source. When both mAutoPlay and mHasInited are true,
        // doPlay runs twice.
        String sourceString = getStringOrDefault(source, null);
        if (!TextUtils.isEmpty(sourceString)) {
            if (mWrapper != null) {
                if (sourceString.equals(mVideoId)) {
                    return;
                }
                mVideoId = sourceString;
            } else {
                mVideoId = "";
            }
        } else {
            mVideoId = "";
        }

        if (mAutoPlay) {
            doPlay("src");
        }
        if (mHasInited) {
            doPlay("src");
        }
    }

    @JSMethod(uiThread = false)
    public void stop() {
        if (mWrapper != null) {
            if (getActivityContext() instanceof Activity) {
                ((Activity) getActivityContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWrapper.stopPlay();
                    }
                });
            }

        }
    }

    @JSMethod(uiThread = false)
    public void updateVVSource(Map<String, String> map) {
        String logInfo = "JSMethod ----------updateVVSource[" + map + "]----------";
        if (map != null) {
            // Every report is marked eff_click=N. The page name comes from the map, then the
            // current page, then "yk-video".
            map.put("eff_click", "N");
            // 页面名优先取参数，其次取当前页面，最后使用默认值
            String pageName;
            if (map.containsKey("pageName") && !TextUtils.isEmpty(map.get("pageName"))) {
                pageName = map.get("pageName");
            } else if (!TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
                pageName = UTPageHitHelper.getInstance().getCurrentPageName();
            } else {
                pageName = "yk-video";
            }
            StatsReporter.report(pageName, "updateVVSource", (HashMap) map);
        } else {
            Log.e("yk-video-track", "updateVVSource args is empty!!!");
        }
        // The tracker is refreshed whether or not a map was given, as long as the wrapper has a
        // player context.
        if (mWrapper != null && mWrapper.getPlayerContext() != null) {
            PlayerTrackerHelper.refreshTracker(mWrapper.getPlayerContext());
        } else {
            Log.e("yk-video-track", "playercontext is empty!!!");
        }
    }

}
