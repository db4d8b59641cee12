/*
 * Hosts a LivePlayer inside a rounded, transparent FrameLayout that starts with the player hidden,
 * and hands the player's state events to a FeedPlayerStateListener built around this view. The
 * public fields hold the card's live and playback state, and the setters copy values such as mute
 * and report data into the player. Playback stops only through stopPlayback, which also runs when
 * the view is detached. notifyPlayError reports a failure both to the player's analytics and to
 * the registered LiveFeedCallback.
 */
package com.alibaba.vase.v2.petals.livecustom.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import live.v0.config.ChannelConfig;
import c.a.a.a.a.v0.livefeed.LiveFeedCallback;
import c.a.a.a.a.v0.livefeed.FeedPlayerStateListener;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class YKLiveFeedPlayerView extends FrameLayout {
    public static final int DEFAULT_TYPE = ChannelConfig.getChannelLimitTime();
    public static final String LIVE_CCODE_PLAY = YkKeyCenterConstant.getLiveCcodePlay();

    public Context context;

    public LivePlayer livePlayer;

    public int liveState = 0;

    public boolean isMute = true;

    public int type = DEFAULT_TYPE;

    public String liveId;

    public int playState = 0;

    public int playMode;

    public boolean isPlaying = false;

    /** The code of the last reason the player could not start (4001 no network ... 4006 low device score). */
    public int errorCode;

    public LiveFeedCallback playerResultCallback;

    public YKLiveFeedPlayerView(Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
        this.context = context;
        this.livePlayer = new LivePlayer(context);
        this.livePlayer.setVisibility(View.GONE);
        setBackgroundColor(Color.TRANSPARENT);
        this.livePlayer.setBackgroundColor(Color.TRANSPARENT);
        // The player fills the width, wraps its height and is centred horizontally, since -1, -2
        // and 1 are MATCH_PARENT, WRAP_CONTENT and Gravity.CENTER_HORIZONTAL.
        addView(this.livePlayer, new FrameLayout.LayoutParams(-1, -2, 1));
        ViewUtils.setCornerRadius(this, ViewUtils.dp2px(this.context, 4.0f));
        this.livePlayer.setPlayerStateListener(new FeedPlayerStateListener(this));
    }

    /**
     * Each target is null-checked on its own. The player gets the error code, but the callback
     * only learns that playback failed.
     */
    public final void notifyPlayError(int errorCode) {
        LivePlayer livePlayer = this.livePlayer;
        if (livePlayer != null) {
            livePlayer.analyticsPlayError(errorCode);
        }
        LiveFeedCallback liveFeedCallback = this.playerResultCallback;
        if (liveFeedCallback != null) {
            liveFeedCallback.onFailure();
        }
    }

    public void stopPlayback() {
        // The guard makes repeated calls no-ops until isPlaying is true again, and no method in
        // this class sets it to true.
        if (this.isPlaying) {
            // Debug builds log the stop and whether it runs on the main looper.
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("Live_Channel", "timeOver");
                StringBuilder builder = MiscUtils.newStringBuilder("current thread is mainthread ");
                builder.append(Looper.getMainLooper() == Looper.myLooper());
                Logger2.logVerbose("Live_Channel", builder.toString());
            }
            LivePlayer livePlayer = this.livePlayer;
            if (livePlayer != null) {
                livePlayer.stopPlay();
            }
            this.isPlaying = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Playback is stopped before super runs, so a player never keeps playing after its view
        // leaves the window.
        stopPlayback();
        super.onDetachedFromWindow();
    }

    /**
     * Stores the flag and passes it to the player, so the field and the player stay in step.
     */
    public void setIsMute(boolean isMute) {
        this.isMute = isMute;
        LivePlayer livePlayer = this.livePlayer;
        if (livePlayer != null) {
            livePlayer.setMutePlay(isMute);
        }
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setPlayerResultCallback(LiveFeedCallback liveFeedCallback) {
        this.playerResultCallback = liveFeedCallback;
    }

    public void setReportData(ReportExtend reportExtend) {
        this.livePlayer.setReportExtendDTO(reportExtend);
    }
}
