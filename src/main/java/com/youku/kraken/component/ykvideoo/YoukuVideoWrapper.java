package com.youku.kraken.component.ykvideoo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.core.preview.callback.MaterialResult;
import app.player.callback.PlayerEventListener;
import app.player2.Player;
import app.talvotia.TalvoTiaPlayerManager2;
import core.media.preview.kraken.instance.registry.InstanceRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The view of a Kraken video component: a preview player (TalvoTiaPlayerManager2) playing the
 * component's video id inside this frame, with the component's theme, mute state, tracking
 * arguments and rounded top / bottom corners. Player events go back to the page through the
 * component's notify ("play", "ended", "error", "click").
 */
public class YoukuVideoWrapper extends FrameLayout implements PlayerEventListener {
    /** The player source a component plays with when its page sets none. */
    public static final int DEFAULT_PLAYER_SOURCE = 15;

    public final YoukuVideoComponent mYoukuVideoComponent;
    public Activity mActivity;
    public Player mPlayer;
    public PlayerContext mPlayerContext;
    /** The full-screen controls are offered (the page may turn them off). */
    public boolean mEnableFullScreen = true;
    /** "simple": only the small progress bar; any other theme: the full controls. */
    public String mTheme = "simple";
    public final TalvoTiaPlayerManager2 manager;
    public String playerSource = String.valueOf(DEFAULT_PLAYER_SOURCE);
    public String pluginInfo = "";
    /** The page's tracking arguments for the vv start and vv end reports. */
    public final Map<String, String> trackArgs = new HashMap<>();
    public final Map<String, String> vvEndTrackArgs = new HashMap<>();
    public boolean mute;
    /** Corner radii in px. */
    public float radiusTop;
    public float radiusBottom;
    private final Path clipPath = new Path();

    public YoukuVideoWrapper(Context context, YoukuVideoComponent component) {
        super(context);
        mYoukuVideoComponent = component;
        mActivity = context instanceof Activity ? (Activity) context : null;
        manager = new TalvoTiaPlayerManager2(mActivity);
        mute = component.mMute;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    public void setTheme(String theme) {
        mTheme = theme;
    }

    public void setTrackArgs(String args) {
        putJson(trackArgs, args);
    }

    public void setVVEndTrackArgs(String args) {
        putJson(vvEndTrackArgs, args);
    }

    public void setPluginInfo(String info) {
        pluginInfo = info;
    }

    public void setPlayerSource(String source) {
        playerSource = source;
    }

    /** The radius is in dp, as the page gives it. */
    public void setBornerRadiusTop(int radius) {
        radiusTop = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setBornerRadiusBottom(int radius) {
        radiusBottom = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mPlayer != null) {
            mPlayer.enableVoice(mute ? 0 : 1);
        }
    }

    /**
     * Creates the player (or reuses a ready one) in this frame and plays the component's video id;
     * this component becomes the player's owner (InstanceRegistry). Nothing happens without an id.
     */
    public void startPlay() {
        String vid = mYoukuVideoComponent.mVideoId;
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        InstanceRegistry.getInstance().instanceId = mYoukuVideoComponent.getInstanceId();
        MaterialResult config = new MaterialResult(vid, this);
        config.autoPlay = true;
        config.mute = mute;
        boolean simple = TextUtils.isEmpty(mTheme) || "simple".equals(mTheme);
        config.showControl = !simple && mEnableFullScreen;
        config.showProgress = simple;
        config.playTrigger = trackArgs.get("playtrigger");
        config.playStyle = trackArgs.get("play_style");
        manager.startPlay(config, mActivity, this);
        mPlayer = manager.player;
        mPlayerContext = manager.playerContext;
        TalvoTiaPlayerManager2.analyticsParams.putAll(trackArgs);
        playVideo(buildPlayVideoInfo(), "startPlay");
    }

    /** The play request of the component's video: preview play with the page's player source and plugins. */
    public PlayVideoInfo buildPlayVideoInfo() {
        PlayVideoInfo info = new PlayVideoInfo(mYoukuVideoComponent.mVideoId);
        info.playType = 1;
        info.autoPlay = true;
        info.putParam("playerSource", playerSource);
        if (!TextUtils.isEmpty(pluginInfo)) {
            info.putParam("pluginInfo", pluginInfo);
        }
        return info;
    }

    /** Plays info on the player (from: who asked, for the log); nothing without a player. */
    public void playVideo(PlayVideoInfo info, String from) {
        if (mPlayer != null && info != null) {
            mPlayer.playVideo(info);
            setMute(mute);
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void release() {
        manager.release();
        mPlayer = null;
        mPlayerContext = null;
    }

    @Override
    public void interruptPlay() {
        mYoukuVideoComponent.notify(YoukuVideoComponent.ERROR, new HashMap<String, Object>());
    }

    @Override
    public void hideCover() {
    }

    @Override
    public void clickVideo() {
        mYoukuVideoComponent.notify("click", new HashMap<String, Object>());
    }

    @Override
    public void onPlayStart() {
        mYoukuVideoComponent.notify("play", new HashMap<String, Object>());
    }

    @Override
    public void onPlayEnd() {
        TalvoTiaPlayerManager2.analyticsParams.putAll(vvEndTrackArgs);
        mYoukuVideoComponent.notify("ended", new HashMap<String, Object>());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radiusTop <= 0 && radiusBottom <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{radiusTop, radiusTop, radiusTop, radiusTop, radiusBottom, radiusBottom, radiusBottom, radiusBottom},
                Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    /** Adds the entries of a JSON object text to target; text that is not one is ignored. */
    private static void putJson(Map<String, String> target, String text) {
        target.clear();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = JSON.parseObject(text);
            if (json != null) {
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    target.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
