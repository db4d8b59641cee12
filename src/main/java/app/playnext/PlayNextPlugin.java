/*
 * Drives the play-next prompt and the automatic advance to the next video for a player plugin that
 * talks to the rest of the player only through event-bus requests, posts and subscriptions.
 * Position, control and lock notifications call refreshPlayNextTip, which runs at most once a
 * second and first checks that under 20 seconds remain. It then walks a chain of bus queries and
 * config checks, and only when every gate passes does it show a top tip whose text and click both
 * lead to onPlayNextClicked. Completion events either replay, request the next video or do
 * nothing, depending on loop and play mode. The fields videoInfo, tipDismissed and tipDisposed are
 * reset per request or per video start by onNewRequest, onRealVideoStart and onStart, and are read
 * by the refresh and click paths.
 */
package app.playnext;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.base.api.config.LoginHelper;
import app.util.time.TimeFormatter;
import app.util3.config.ConfigUtil;
import app.log3.Logger2;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.core.plugin.overlay.AdHost;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the contract callbacks that PlayNextTipView calls back into, and receives the inflate
 * callback so mHolderView can follow the lazily inflated tip view.
 */
public class PlayNextPlugin extends BasePlugin2 implements PlayNextContract, OnInflateListener {
    private static final String TAG = "PlayNextPlugin";

    /**
     * Latest URL info for the playing video. It is refetched from PlayerUtils2 on video-info
     * success, on a new request, on a real start and in some onStart states. refreshPlayNextTip
     * reads the remaining time, type, category and offline flag from it, and does nothing while it
     * is null.
     */
    public VideoUrlInfo videoInfo;
    /**
     * Last title built by getNextVideoTitle: a clickable SpannableString when a next title exists,
     * otherwise the empty string.
     */
    public CharSequence tipTitle;
    public PlayNextTipView tipView;
    /**
     * Set when the user clicks the prompt, so that refreshPlayNextTip stops offering it. It is
     * cleared only by onRealVideoStart, and by onStart when PlayerUtils.canShowQualityTip accepts
     * the player state.
     */
    public boolean tipDismissed = false;
    /**
     * Makes disposeTip send its exposure event only once. It is cleared by onNewRequest, and by
     * onStart when the stream state is valid.
     */
    public boolean tipDisposed = false;
    public Player player;
    /**
     * Time of the last refresh that passed the throttle. Starting at -1 makes the first difference
     * far larger than 1000, so the first refresh always runs.
     */
    public long lastRefreshTime = -1;

    public PlayNextPlugin(PlayerContext mPlayerContext, PluginConfig pluginConfig) {
        super(mPlayerContext, pluginConfig);
        mAttachToParent = true;
        player = mPlayerContext.getPlayer();
        // The tip view is built with this plugin's layer and view placeholder, and it gets a
        // back-reference so that its clicks and dispose calls reach this plugin.
        tipView = new PlayNextTipView(mContext,
                mPlayerContext.getLayerManager(),
                mLayerId,
                R.layout.plugin_func_playnext_tip,
                mPlayerContext.getPluginManager().getViewPlaceholder(mName));
        tipView.plugin = this;
        tipView.setOnInflateListener(this);
        // From here on every @Subscribe method below receives events; onDestroy is the only place
        // that unregisters.
        mPlayerContext.getEventBus().register(this);
        // Leaves the stored isAutoPlayNext flag true after construction: the read defaults to
        // true, and a stored false is overwritten with true.
        if(!LoginHelper.getBoolean("isAutoPlayNext",true)){
            LoginHelper.setBoolean("isAutoPlayNext",true);
        }
    }

    @Override
    public CharSequence getNextVideoTitle() {
        // The title stays null when the request throws or answers with a code other than 200, and
        // that case yields the empty string below.
        String title = null;
        Event event = new Event("kubus://player/request/get_next_video_title");
        try {
            Response response = mPlayerContext.getEventBus().request(event);
            if (response.code == 200) {
                title = (String) response.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mPlayerContext.getEventBus().release(event);
        }

        if(!TextUtils.isEmpty(title)){
            StringBuilder builder = new StringBuilder();
            builder.append(mContext.getString(R.string.next_will_play));
            builder.append(": ").append(title);
            int len = builder.length();
            // The span covers only the title, from its first character to the end of the text. For
            // a 4-character prefix and the title "Ep 2", the text is 4 + 2 + 4 = 10 characters,
            // index is 10 - 4 = 6, and the span is [6, 10).
            int index = builder.length() - title.length();
            SpannableString spannableString = new SpannableString(builder.toString());
            // Tapping the title span takes the same path as tapping the tip itself.
            // updateDrawState gives the title a fixed color and removes the default link
            // underline.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onPlayNextClicked();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#F84637"));
                    ds.setUnderlineText(false);
                }
            },index,len,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipTitle = spannableString;
        }else{
            tipTitle = "";
        }
        return tipTitle;
    }

    /**
     * Called from position changes on the main thread and from visibility notifications on
     * whatever thread posts them, so all view work below is handed to the activity's UI thread.
     */
    public void refreshPlayNextTip() {
        // Throttle: calls within 1000 ms of the last accepted one are dropped. Because of abs,
        // calls are also dropped when the clock has moved backwards by less than a second.
        if(Math.abs(System.currentTimeMillis() - lastRefreshTime) < 1000){
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        final Activity activity = getPlayerContext().getActivity();
        boolean shouldShowNextPlay = false;

        boolean shouldShowLast30Seconds = false;
        if(videoInfo != null && videoInfo.sdkVideoInfo != null){
            int currentPos = 0;
            int startPos = 0;
            // The end point depends on ConfigUtil.isFeatureEnabled and hasTail(): the tail's start or
            // the duration. Both branches use the same start value, the progress.
            if(ConfigUtil.isFeatureEnabled() && videoInfo.sdkVideoInfo != null && videoInfo.sdkVideoInfo.hasTail()){
                currentPos = videoInfo.sdkVideoInfo.getTailTime();
                startPos = videoInfo.progress;
            }else {
                currentPos = videoInfo.getDuration();
                startPos = videoInfo.progress;
            }
            // Whole seconds left before the end point, with integer division. For example, an end
            // of 600000 and a progress of 581000 give 19 and pass; a progress of 580000 gives 20
            // and fails; a progress past the end gives a negative value, which also passes.
            shouldShowLast30Seconds = (currentPos - startPos) / 1000 < 20;
        }
        // From here on each gate must pass. Any gate that fails leaves shouldShowNextPlay false
        // and leads to the hide branch at the end.
        if(shouldShowLast30Seconds){
            boolean isAdShowing = false;
            Event event = new Event("kubus://advertisement/request/is_ad_showing");
            try {
                Response response = mPlayerContext.getEventBus().request(event);
                if (response.code == 200) {
                    // A request that throws or answers with a code other than 200 leaves
                    // isAdShowing false, so a bus error does not block the tip.
                    isAdShowing = (boolean) response.body;
                }
            } catch (Exception e) {
                Log.e(TAG, "exception message : " + e.getMessage());
            } finally {
                mPlayerContext.getEventBus().release(event);
            }
            if(!isAdShowing){
                Event controlEvent = mPlayerContext.getEventBus()
                        .getStickyEvent("kubus://player/notification/notify_control_show_change");
                // With no sticky control event, or no data in it, the controls count as showing
                // and the tip is held back; only an explicit false lets it through.
                boolean isControlShowing = true;
                if (controlEvent != null && controlEvent.data != null) {
                    isControlShowing = (Boolean) controlEvent.data;
                }
                if (!isControlShowing) {
                    // Same request pattern as above: a thrown request or a non-200 answer counts
                    // as not visible.
                    boolean isCacheTipVisible = false;
                    Event cacheTipEvent = new Event("kubus://detail/notification/cache_tip_visibility");
                    try {
                        Response response = getPlayerContext().getEventBus().request(cacheTipEvent);
                        if (response.code == 200) {
                            isCacheTipVisible = (Boolean) response.body;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        MiscUtils.releaseEvent(this, cacheTipEvent);
                    }
                    // The quality tip is checked through the shared requestBooleanByName helper
                    // rather than an inline request.
                    if (!isCacheTipVisible && !PlayerUtils.requestBooleanByName(mPlayerContext,
                            "kubus://quality/request/is_showing_change_quality_tip")) {
                        boolean isPreVideoVisible = false;
                        Event preVideoEvent = new Event("kubus://player/request/pre_video_visibility");
                        try {
                            Response response = getPlayerContext().getEventBus().request(preVideoEvent);
                            if (response.code == 200) {
                                isPreVideoVisible = (Boolean) response.body;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            MiscUtils.releaseEvent(this, preVideoEvent);
                        }
                        if (!isPreVideoVisible) {
                            boolean isAfterVideoVisible = false;
                            Event afterVideoEvent = new Event("kubus://player/request/after_video_visibility");
                            try {
                                Response response = getPlayerContext().getEventBus().request(afterVideoEvent);
                                if (response.code == 200) {
                                    isAfterVideoVisible = (Boolean) response.body;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                MiscUtils.releaseEvent(this, afterVideoEvent);
                            }
                            // The after-video overlay, the eye-protection tip and the time-closure
                            // tip also each block the prompt.
                            if (!isAfterVideoVisible
                                    && !PlayerUtils.requestBooleanByName(mPlayerContext,
                                    "kubus://eyesProtection/request/is_showing_protect_eyes_tip")
                                    && !PlayerUtils.requestBooleanByName(mPlayerContext,
                                    "kubus://zenlaFen/request/is_showing_time_closure_tip")) {
                                boolean canShowTip = false;
                                VideoUrlInfo urlInfo = videoInfo;
                                if (urlInfo != null) {
                                    SdkVideoInfo sdkVideoInfo = urlInfo.sdkVideoInfo;
                                    // Videos whose video type is 9 never get the tip,
                                    // and neither does any video after the user clicked it
                                    // (tipDismissed).
                                    if ((sdkVideoInfo == null || sdkVideoInfo.getVideoType() != 9) && !tipDismissed) {
                                        StringBuilder builder = MiscUtils.stringBuilder("Profile.getIsAutoPlayNext():");
                                        // ConfigUtil.autoPlayNext is only read after
                                        // ConfigUtil.load() has run whenever the config was not
                                        // yet loaded.
                                        if (!ConfigUtil.loaded) {
                                            ConfigUtil.load();
                                        }
                                        Logger2.logVerbose(TAG, builder.append(ConfigUtil.autoPlayNext).toString());
                                        if (!ConfigUtil.loaded) {
                                            ConfigUtil.load();
                                        }
                                        // These branches are exclusive. Auto-play switched off,
                                        // offline playback without a network, and videos of the
                                        // interactive type each end with canShowTip left false.
                                        if (!ConfigUtil.autoPlayNext) {
                                            Logger2.logVerbose(TAG, "不连播不出现即将播放提示");
                                        } else if (urlInfo.sdkVideoInfo != null && urlInfo.sdkVideoInfo.isOffline
                                                && !DeviceUtils.isNetworkAvailable()) {
                                            Logger2.logVerbose(TAG, "缓存视频断网播放时不出现即将播放提示");
                                        } else if (!(urlInfo.sdkVideoInfo != null && urlInfo.sdkVideoInfo.hasType(
                                                mContext.getResources().getString(R.string.player_interactive_type)))) {
                                            // Videos shorter than 60000 ms never get the tip.
                                            if (urlInfo.getDuration() / 1000 < 60) {
                                                Logger2.logVerbose(TAG, "所有一分钟以下视频不出现即将播放提示");
                                            } else {
                                                Logger2.logVerbose(TAG, MiscUtils.stringBuilder("videoUrlInfo.getCid():")
                                                        .append(urlInfo.sdkVideoInfo.getCategoryId()).toString());
                                                // When the player does not always allow the prompt,
                                                // only the listed category ids qualify. For example,
                                                // cid 90 or 2010 passes, while cid 93 or 101 does
                                                // not.
                                                boolean isAllowed = PlayerUtils2.isPlayNextAlwaysAllowed(mPlayerContext);
                                                if (!isAllowed) {
                                                    // 仅以下 cid 的视频显示即将播放提示
                                                    int cid = urlInfo.sdkVideoInfo.getCategoryId();
                                                    isAllowed = cid >= 84 && cid <= 92 || cid == 94 || cid == 95
                                                            || cid >= 97 && cid <= 100
                                                            || cid >= 102 && cid <= 105 || cid == 656
                                                            || cid == 666 || cid == 777 || cid == 1001
                                                            || cid == 1002 || cid == 1004 || cid == 2001
                                                            || cid == 2002 || cid == 2003
                                                            || cid >= 2005 && cid <= 2031
                                                            || cid >= 3001 && cid <= 3007
                                                            || cid >= 4001 && cid <= 4004 || cid == 10814
                                                            || cid == 11341 || cid == 100000;
                                                }
                                                if (isAllowed) {
                                                    // Even an allowed category also needs a next video,
                                                    // and that next video must not be of the kind the
                                                    // is_next_sales_anthology_types request reports.
                                                    boolean hasNextVideo = false;
                                                    Event hasNextEvent = new Event("kubus://player/request/has_next_video");
                                                    try {
                                                        Response response = getPlayerContext().getEventBus().request(hasNextEvent);
                                                        if (response.code == 200) {
                                                            hasNextVideo = (Boolean) response.body;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        MiscUtils.releaseEvent(this, hasNextEvent);
                                                    }
                                                    if (hasNextVideo) {
                                                        boolean isNextSales = false;
                                                        Event salesEvent = new Event("kubus://player/request/is_next_sales_anthology_types");
                                                        try {
                                                            Response response = getPlayerContext().getEventBus().request(salesEvent);
                                                            if (response.code == 200) {
                                                                isNextSales = (Boolean) response.body;
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        } finally {
                                                            MiscUtils.releaseEvent(this, salesEvent);
                                                        }
                                                        if (!isNextSales) {
                                                            canShowTip = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // canShowTip also needs no other top tip to be showing and the
                                // normal play mode before shouldShowNextPlay is set.
                                if (canShowTip) {
                                    Event topTipEvent = new Event("kubus://player/request/request_is_top_tip_showing");
                                    topTipEvent.data = tipTitle;
                                    if (!PlayerUtils.requestBooleanByName(mPlayerContext,
                                            "kubus://player/request/request_is_top_tip_showing") && isNormalPlayMode()) {
                                        shouldShowNextPlay = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (shouldShowNextPlay) {
            // The runnable checks the activity again on the UI thread, because the activity may
            // finish between posting and running.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null || activity.isFinishing()){
                        return;
                    }
                   // The prompt is skipped in the mode that PlayerUtils4.isFvvMode reports and on
                   // devices that DeviceUtils.isLowEnd reports, even though every gate above
                   // passed.
                   if(PlayerUtils4.isFvvMode(mPlayerContext) || DeviceUtils.isLowEnd()){
                       return;
                   }
                    // The title is rebuilt on every show, so tipTitle always holds the text of the
                    // most recent prompt.
                    CharSequence title = getNextVideoTitle();
                    // Tip descriptor handed to PlayerHelper.showTopTip, with a fixed id, priority
                    // 5 and duration 20000. A click anywhere on it calls onPlayNextClicked, just
                    // like the title span.
                    AdHost playNext = new AdHost();
                    playNext.tipId = "play_next_plugin";
                    playNext.priority = 5;
                    playNext.duration = 20000;
                    playNext.iconRes = R.drawable.functip_playsoon_play_next_icon;
                    playNext.text = title;
                    playNext.clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onPlayNextClicked();
                        }
                    };
                    PlayerHelper.showTopTip(mPlayerContext, playNext);
                }
            });
        } else {
            // A hide is posted when this runs off the main thread, where tipView.isShow() is not
            // consulted, or when the tip is showing. On the main thread with the tip hidden, there
            // is nothing to do.
            boolean needHide = Thread.currentThread() != Looper.getMainLooper().getThread() || tipView.isShow();
            if (!needHide) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null || activity.isFinishing()){
                        return;
                    }
                    LazyInflatedView view = tipView;
                    if (view != null) {
                        view.hide();
                    }
                }
            });
        }
    }

    /**
     * Posts the mode query and reads whatever event.data holds once post returns. A missing or
     * non-Integer value counts as mode 0, and only mode 1 is treated as not normal.
     */
    public final boolean isNormalPlayMode() {
        Event event = new Event("kubus://player/notification/request/play/type/mode");
        mPlayerContext.getEventBus().post(event);
        final Object obj = event.data;
        int mMode = obj instanceof Integer ? ((Integer) obj).intValue() : 0;
        if (mMode == 1) {
            return false;
        }
        return true;
    }

    /**
     * When this is true, onCompletion neither replays nor plays the next video, except in loop
     * play.
     */
    public boolean isZenlaFenScreenClosed() {
        return PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://zenlaFen/request/is_time_closure_screen_closed");
    }

    /**
     * Called when ads start and in some onStart states; the log records the visibility before the
     * hide.
     */
    public final void hidePlaysoonTipIfShowing(){
        Logger2.logVerbose(TAG, MiscUtils.stringBuilder("onStartPlayAfterVideo, next tip is showing = ").append(tipView.isShow()).toString());
        if (tipView.isShow()) {
            tipView.hide();
        }
    }

    /**
     * isClick tells a user tap (true) apart from the automatic advance on completion (false). It
     * travels under "value" in the data map of the play_next request.
     */
    public final void postPlayNextEvent(Boolean isClick){
        Logger2.logVerbose(PlayNextPlugin.TAG, "playNext() called with: isClick = [" + isClick + "]");
        Event event = new Event("kubus://player/request/play_next");
        event.data = MiscUtils.mapOf("value", isClick);
        mPlayerContext.getEventBus().post(event);

    }

    @Override
    public void onPlayNextClicked() {
        // Clicks that TimeFormatter.isClickAllowed rejects are dropped before any state changes,
        // so a rejected tap neither dismisses the tip nor tracks anything.
        if (!TimeFormatter.isClickAllowed()) {
            return;
        }
        // Marking the tip dismissed before hiding it keeps the next refresh from showing the
        // prompt again for this video.
        tipDismissed = true;
        if (tipView.isShow()) {
            tipView.hide();
        }
        postPlayNextEvent(true);

        // The spm path for click tracking depends on whether the player is full screen.
        boolean fullScreen = ModeManager.isFullScreen(mPlayerContext);
        HashMap<String,String> params = new HashMap<>();
        if(fullScreen){
            params.put("spm",getSpm("fullplayer.nextvideo"));
        }else {
            params.put("spm",getSpm("smallplayer.nextvideo"));
        }
        String vid = player.getMediaInfo().getVid();
        String real_vid = player.getMediaInfo().getFileId();
        String spm_B = "20140670.function.nextvideo.video_";
        // The file id replaces the vid in the scm value whenever it is non-empty.
        if(!TextUtils.isEmpty(real_vid)){
            vid = real_vid;
        }
        MiscUtils.putPrefixed(spm_B, vid, params, "scm");
        trackClick("nextvideo", params);
        // The control bar is hidden only after the next video has been requested and the click has
        // been tracked.
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
    }

    // 是否可以播放下一集
    public final boolean canPlayNext() {
        // Same has_next_video query as the refresh path, made through the shared helper.
        return PlayerUtils.requestBooleanByName(getPlayerContext(), "kubus://player/request/has_next_video");
    }

    @Subscribe(eventType = "kubus://playNextTip/request/is_showing_player_next_tip", priority = 1, threadMode = ThreadMode.POSTING)
    public void isPlayNextTipShowing(Event event) {
        // Answers other plugins with whether the tip view is inflated and visible. Before
        // inflation getView() is null, and the answer is false.
        mPlayerContext.getEventBus().response(event, tipView.getView() != null
                && tipView.getView().getVisibility() == View.VISIBLE
        );
    }

    @Override
    public boolean isFullScreen() {
        return ModeManager.isFullScreen(mPlayerContext);
    }

    @Override
    public void disposeTip() {
        // Returns early after the first call, so the close exposure is tracked once per request
        // until onNewRequest or onStart clears the flag.
        if (tipDisposed){
            return;
        }
        tipDisposed = true;
        Logger2.logVerbose(TAG, MiscUtils.stringBuilder("disposePlaysoonTip ------> vid :").append(this.player.getMediaInfo().getFileId()).toString());

        HashMap ut = MiscUtils.hashMapOf("spm_item", getSpm("fullplayer.toastclose"));
        ut.put("vid", this.player.getMediaInfo().getFileId());
        trackExposure(ut);
    }

    @Override
    public void addTrackExtraArgs(Map<String, String> param) {
        // Adds playmodel to the tracking params. The checks run in order, so a player in both
        // special modes reports "hs". A null map is left alone.
        if(param != null){
            if(PlayerHelper.isDordeNiaMode(mPlayerContext)){
                param.put("playmodel", "hs");
            }else if(PlayerUtils4.isFvvMode(mPlayerContext)){
                param.put("playmodel", "djd");
            }else{
                param.put("playmodel", "normal");
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 2, threadMode = ThreadMode.POSTING)
    public void onCompletion(Event event) {
        Logger2.logVerbose(TAG, "onCompletion()");
        // In the mode that PlayerUtils4.isVivMode reports, this handler does nothing on
        // completion.
        if(PlayerUtils4.isVivMode(mPlayerContext)){
            return;
        }
        // 互动视频 跳选项集不需要播放下一集
        PlayVideoInfo videoInfo = player.getCurrentVideoInfo();
        // The flag is read from the current PlayVideoInfo with false as its default, so videos
        // without it continue below.
        if (videoInfo != null && videoInfo.b("isInteractiveVideoMaterial", false)) {
            Logger2.logVerbose(TAG, "onCompletion() - play interactive video completion, do not play next");
            return;
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.stringBuilder("onCompletion() - canPlayNext:").append(canPlayNext()).append(" isAutoPlayNext:").append(true).append(" isZenlaFenScreenClosed:").append(isZenlaFenScreenClosed()).toString());
        }
        // Decision order: loop play always replays; a non-normal mode replays unless the
        // time-closure screen is closed; normal mode advances only when a next video exists and
        // that screen is not closed.
        if (PlayerUtils2.isLoopPlay(mPlayerContext)) {
            player.replay();
        } else if (!isNormalPlayMode()) {
            if (player != null && !isZenlaFenScreenClosed()) {
                if (tipView != null && tipView.isShow()) {
                    tipView.hide();
                }
                player.replay();
            }
        } else if (canPlayNext() && !isZenlaFenScreenClosed()) {
            if (tipView != null && tipView.isShow()) {
                tipView.hide();
            }
            boolean notNext = false;
            // A Boolean true in the completion event's data suppresses the automatic advance;
            // missing data means the advance goes ahead.
            if (event != null && event.data != null) {
                notNext = ((Boolean) event.data).booleanValue();
            }
            Logger2.logVerbose(TAG, MiscUtils.concat("onCompletion() - notNext:", notNext));
            if (!notNext) {
                postPlayNextEvent(false);
                MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionChange(Event event) {
        // Every position update runs the refresh, and the one-second throttle inside keeps the bus
        // from being queried on each tick.
        refreshPlayNextTip();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        // After player destroy, unregistering stops every subscription in this class.
        if (mPlayerContext != null)
            mPlayerContext.getEventBus().unregister(this);
    }

    /**
     * Because the subscription is sticky, a success posted before registration is still delivered,
     * so videoInfo gets set.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, threadMode = ThreadMode.POSTING, sticky = true)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        videoInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
    }

    @Override
    public void onInflate() {
        // From here on mHolderView points at the tip's inflated view.
        mHolderView = tipView.getInflatedView();
    }

    @Subscribe(eventType = "kubus://player/notification/on_interactive_video_player_completion", priority = 1, threadMode = ThreadMode.POSTING)
    public void onInteractiveVideoCompletion(Event event) {
        // Interactive completions advance whenever a next video exists, without the loop, mode and
        // time-closure checks that onCompletion makes.
        if (canPlayNext()) {
            Logger2.logVerbose(TAG, "剧情互动  启动播放下一集");
            if (tipView != null && tipView.isShow()) {
                tipView.hide();
            }
            postPlayNextEvent(false);
            MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        }
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        // A new request lets the close exposure be tracked again and reloads videoInfo.
        // tipDismissed is left as it is until onRealVideoStart.
        tipDisposed = false;
        videoInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // A dismissal therefore lasts only until the next real start of a video.
        tipDismissed = false;
        videoInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRelease(Event event) {
        // Runs on the main thread, so the hide touches the view directly.
        tipView.hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_screen_lock_show_change",
            "kubus://player/notification/notify_control_show_change",
            "kubus://quality/notification/quality_tip_visible_changed",
            "kubus://zenlaFen/notification/time_closure_tip_show"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void onScreenLockVisibility(Event event) {
        refreshPlayNextTip();
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // Mode 0 passes true to setLayout, and modes 1 and 2 pass false. Null data or any other
        // mode leaves the layout unchanged.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            switch (screenMode) {
                case 0:
                    tipView.setLayout(true);
                    break;
                case 1:
                    tipView.setLayout(false);
                    break;
                case 2:
                    tipView.setLayout(false);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A valid stream state repeats what onNewRequest does, including the base-class call.
        if (PlayerUtils.isStreamVersionValid(player.getCurrentState())) {
            super.onNewRequest();
            tipDisposed = false;

            videoInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
        }

        // In any of these three player states, the tip is hidden if it is showing.
        if (PlayerUtils.isType5(player.getCurrentState())
                || PlayerUtils.isTypeSeven(player.getCurrentState())
                || PlayerUtils.isType15(player.getCurrentState())) {
            hidePlaysoonTipIfShowing();
        }

        // This state resets the dismissal and reloads the video info, as onRealVideoStart does.
        if (PlayerUtils.canShowQualityTip(player.getCurrentState())) {
            tipDismissed = false;
            videoInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
        }
    }

    @Subscribe(eventType = {
            "kubus://player/notification/on_ad_play_start"
            , "kubus://player/notification/on_pre_vipad_play_start"
            , "kubus://player/notification/on_post_vipad_play_start"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayAfterVideo(Event event) {
        // An ad start, or a pre or post vip-ad start, hides the tip. The refresh path separately
        // keeps it from coming back while is_ad_showing answers true.
        hidePlaysoonTipIfShowing();
    }

}
