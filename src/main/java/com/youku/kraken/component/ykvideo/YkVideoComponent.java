/*
 * Embeds a TalvoTiaPlayerManager2 preview player into a Kraken view. initView reads src, coverurl
 * and autoplay from the lowercase-keyed data map, inflates a layout and passes its container to
 * startPlay with a muted, looping MaterialResult. onAttachViewToKraken repeats that setup against
 * the FlutterBoost activity. Prop setters and JS methods route URLs through doPlay, which sets a
 * PlayVideoInfo on the existing player or creates the player first. playerHelper is only assigned
 * in initView and is read without a null check, so initView must run before the other calls.
 */
package com.youku.kraken.component.ykvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.framework.activity.ActivityProvider;
import app.core.preview.callback.MaterialResult;
import app.player.callback.PlayerEventListener;
import app.talvotia.TalvoTiaPlayerManager2;

import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.annotation.KrakenComponentProp;
import com.alibaba.unikraken.api.extension.AbsKrakenComponent;
import com.hihonor.youku.video.R;
import com.idlefish.flutterboost.FlutterBoost;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Kraken component that drives a TalvoTiaPlayerManager2 preview player and receives its
 * callbacks as the PlayerEventListener.
 */
public class YkVideoComponent extends AbsKrakenComponent implements PlayerEventListener {
    public static final String KU_VIDEO = "KuVideo";
    /**
     * Created in initView; its player field is checked for null before each use because startPlay
     * may not have produced one yet.
     */
    public TalvoTiaPlayerManager2 playerHelper;
    public FrameLayout container;
    public String videoUrl;
    /**
     * Taken from the data map in initView or from the autoplay prop; it gates the playVid call
     * after each startPlay setup.
     */
    public boolean autoPlayEnabled;
    public View rootView;
    public Context context;
    public String coverUrl;

    @Override
    public void hideCover() {

    }

    @Override
    public void interruptPlay() {

    }

    /**
     * Replays the last recorded URL; with no URL set the click does nothing.
     */
    @Override
    public void clickVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            doPlay(videoUrl);
        }
    }

    /**
     * Besides storing the cover, re-sends the current URL; the new cover only reaches startPlay
     * when doPlay has to build the player.
     */
    @KrakenComponentProp(name = "coverurl")
    public void cover(String coverUrl) {
        this.coverUrl = coverUrl;
        if (!TextUtils.isEmpty(videoUrl)) {
            doPlay(videoUrl);
        }
    }

    @Override
    public void destroy() {
        Log.e("YKFlutterPlayer", "destroy");
        playerHelper.release();
    }

    @Override
    public View initView(Context context, Object data) {
        this.context = context;
        // A null context returns before playerHelper exists, so later calls that read it would
        // fail.
        if (context == null) {
            return null;
        }

        playerHelper = new TalvoTiaPlayerManager2(ActivityProvider.getTopActivity());
        String src = "";
        String innerCoverUrl = "";
        boolean autoPlay = false;
        // Keys are lowercased to match the prop names, e.g. "coverUrl" is looked up as "coverurl".
        // Each read has its own try, so a non-String value for one key keeps that key's default
        // and the rest still load.
        if (data instanceof Map) {
            try {
                src = (String) ((Map) data).get("src".toLowerCase());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                innerCoverUrl = (String) ((Map) data).get("coverUrl".toLowerCase());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                // parseBoolean yields true only for "true" in any case; a missing key gives null
                // and so false.
                autoPlay = Boolean.parseBoolean((String) ((Map) data).get("autoPlay".toLowerCase()));
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        videoUrl = src;
        coverUrl = innerCoverUrl;
        autoPlayEnabled = autoPlay;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.kraken_preview_player_video_ly, null);

        container = rootView.findViewById(R.id.video_preview_video_container);
        // videoUrl may still be "" here; the player is set up with the cover and placeholder, and
        // the URL is applied afterwards by playVid.
        MaterialResult param = new MaterialResult(videoUrl, container);
        param.playTrigger = "2";
        param.playStyle = "2";
        param.autoPlay = true;
        param.coverImageUrl = coverUrl;
        param.showLoading = false;
        param.mute = true;
        param.showPlaceHolder = true;
        param.loop = true;
        playerHelper.startPlay(param, ActivityProvider.getTopActivity(), this);
        if (!TextUtils.isEmpty(videoUrl) && autoPlayEnabled) {
            playVid(videoUrl);
        }
        return rootView;
    }

    @Override
    public void onAttachViewToKraken() {
        // Same configuration as initView, but prefers the FlutterBoost current activity and falls
        // back to the top activity.
        MaterialResult param = new MaterialResult(videoUrl, container);
        param.playTrigger = "2";
        param.playStyle = "2";
        param.autoPlay = true;
        param.coverImageUrl = coverUrl;
        param.showLoading = false;
        param.mute = true;
        param.showPlaceHolder = true;
        param.loop = true;
        Activity activity = FlutterBoost.instance().currentActivity();
        if (activity == null) {
            activity = ActivityProvider.getTopActivity();
        }
        playerHelper.startPlay(param, activity, this);
        if (!TextUtils.isEmpty(videoUrl) && autoPlayEnabled) {
            playVid(videoUrl);
        }
    }

    @Override
    public void onDetachViewFromKraken() {
        // Detaching only pauses, so the player keeps its video for the next attach.
        pause();
    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayStart() {
        // Forwards the start event to the host as "play" with an empty argument list.
        ArrayList<Object> args = new ArrayList<>();
        callHost("play", args, null);
    }

    @JSMethod
    public void pause() {
        if (playerHelper.player != null) {
            playerHelper.player.pause();
        }
    }

    @JSMethod
    public void play() {
        Log.e("YkVideoComponent", "call play");
        if (playerHelper.player != null) {
            playerHelper.player.start();
        }
    }

    @JSMethod(alias = "playvid")
    public void playVid(String url) {
        // Records the URL first so clickVideo and cover replay it later.
        videoUrl = url;
        doPlay(url);
    }

    /**
     * Empty or null URLs are ignored. With a player present only the video info changes; otherwise
     * the player is created with an empty URL and the info is applied if creation produced a
     * player.
     */
    public final void doPlay(String url) {
        if (!TextUtils.isEmpty(url)) {
            PlayVideoInfo info = new PlayVideoInfo(url);
            if (playerHelper.player != null) {
                // Any playType other than 1 is rewritten to 2; a value of 1 is kept.
                if (info.playType != 1) {
                    info.playType = 2;
                }
                playerHelper.player.setVideoInfo(info);
            } else {
                // 播放器尚未创建时先创建再播放
                MaterialResult param = new MaterialResult("", container);
                param.playTrigger = "2";
                param.playStyle = "2";
                param.autoPlay = true;
                param.coverImageUrl = coverUrl;
                param.showLoading = false;
                param.mute = true;
                param.showPlaceHolder = true;
                param.loop = true;
                Activity activity = FlutterBoost.instance().currentActivity();
                if (activity == null) {
                    activity = ActivityProvider.getTopActivity();
                }
                playerHelper.startPlay(param, activity, this);
                if (playerHelper.player != null) {
                    playerHelper.player.setVideoInfo(info);
                }
            }
        }
    }

    @KrakenComponentProp(name = "autoplay")
    public void autoPlay(String autoPlay) {
        // Parsing "false" only clears the flag; it does not stop a video already playing.
        autoPlayEnabled = Boolean.parseBoolean(autoPlay);
        if (autoPlayEnabled) {
            doPlay(this.videoUrl);
        }
    }

    @KrakenComponentProp(name = "src")
    public void src(String url) {
        videoUrl = url;
        doPlay(url);
    }

    @KrakenComponentProp(name = "stop")
    public void stop() {
        if (playerHelper.player != null) {
            playerHelper.player.stop();
        }
    }
}
