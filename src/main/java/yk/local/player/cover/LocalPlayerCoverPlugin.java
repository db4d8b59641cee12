/*
 * A player plugin that owns the cover view and acts as its presenter, showing the cover when
 * playback ends with no next video and hiding it on start, replay, real-video start and errors.
 * The constructor creates and shows the view, keeps its cover container hidden, and registers the
 * plugin on the player's event bus. On completion, replayPending is set so the view's play button
 * can replay the video through replayIfPending; start and replay clear it. Error and success
 * handlers also log the local file details and send a custom tracking event. The player-release
 * event unregisters the plugin, so no later events reach it.
 */
package yk.local.player.cover;

import android.util.Log;
import android.view.View;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.common.helpers.MiscUtils;
import app.localplayer.util.PlayerHelper;
import app.log3.Logger2;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.video.playback.error.GoPlayException;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地cover播放插件
 */
public class LocalPlayerCoverPlugin extends BasePlugin2 implements CoverPresenter<CoverView2>, OnInflateListener {

    //cover是否在pending状态
    public boolean replayPending = false;
    /**
     * Created in the constructor and never replaced, so the event handlers use it without null
     * checks, except onFoldHoverStatusChanged.
     */
    public CoverView2 coverView;

    public LocalPlayerCoverPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        coverView = new CoverView2(mPlayerContext.getContext(), mPlayerContext.getLayerManager(), mLayerId,
                playerContext.getPluginManager().getViewPlaceholder(mName), config);
        coverView.setPresenter(this);
        coverView.setOnInflateListener(this);
        // The root view is shown at once, but its cover container stays GONE until a completion
        // makes it VISIBLE.
        coverView.show();
        View cContainer = coverView.coverContainer;
        if (cContainer != null) {
            cContainer.setVisibility(View.GONE);
        }
        //root view加到父容器中
        this.mAttachToParent = true;
        // After registration, the @Subscribe methods below start getting player events;
        // onPlayerStop undoes this.
        playerContext.getEventBus().register(this);

    }

    @Override
    public void replayIfPending() {
        // The flag is cleared before replaying, so a second call does nothing until another
        // completion sets it again.
        if (replayPending) {
            replayPending = false;
            if (mPlayerContext != null && mPlayerContext.getPlayer() != null) {
                mPlayerContext.getPlayer().replay();
            }
        }
    }

    /**
     * 上报cover播放事件
     */
    @Override
    public void reportCoverPlay() {
        HashMap<String, String> params = new HashMap<>();
        // The tracking tag depends on full-screen mode: "fullplayer.cover_play" when full screen,
        // otherwise "smallplayer.cover_play".
        String arg0 = ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.cover_play" : "smallplayer.cover_play";
        // This reads the player's video info with no null check, so it expects a loaded video when
        // the cover is tapped.
        params.put("vid", mPlayerContext.getPlayer().getVideoInfo().getVid());
        params.put("showid", mPlayerContext.getPlayer().getVideoInfo().getShowId());
        PlayerUtHelper.trackWithSpm("cover_play", params, arg0);
    }


    @Override
    public void sendCoverPlayClick() {
        MiscUtils.postEvent("kubus://cover/request/player_cover_play_btn_clicked", mPlayerContext.getEventBus());
    }

    @Override
    public void onBackClick() {
        PlayerUtils3.postPlayerBackClick(getPlayerContext());
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("YkLocalPlayerCoverPlugin", "onError: ");
        }
        // On an error the cover is hidden, and the failure is then reported with the event's code.
        coverView.hide();
        reportPlayError(event);
    }


    @Subscribe(eventType = "kubus://player/notification/on_fold_screen_folded_mode_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onFoldHoverStatusChanged(Event ev){
        if (coverView != null) {
            // The hover state is read again from the player context, not taken from the event.
            coverView.applyFoldHoverMode(ModeManager.isFoldScreenOnHoveredMode(mPlayerContext));
        }
    }

    /**
     * 处理视频获取失败
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("YkLocalPlayerCoverPlugin", "onGetVideoInfoFailed: ");
        }
        coverView.hide();
        reportPlayError(event);
    }

    /**
     * The error code is read from one of two data shapes. First it tries the GoPlayException under
     * "go_play_exception". If that fails, it tries an Integer under "extra". Otherwise it is -1.
     * For example, data {"extra": 5} has no exception entry, so reading .code on null throws and
     * is caught, and the second attempt gives 5.
     */
    public final void reportPlayError(Event event) {
        int errorCode = -1;
        try {
            Map<String, Object> map = (Map<String, Object>) event.data;
            errorCode = ((GoPlayException) map.get("go_play_exception")).code;
        } catch (Throwable throwable) {
            try {
                HashMap<String, Object> map = (HashMap<String, Object>) event.data;
                errorCode = (Integer) map.get("extra");
            } catch (Throwable throwable2) {
                // An "extra" that is missing or not an Integer throws when cast or unboxed, so the
                // code stays -1.
                errorCode = -1;
            }
        }
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(mPlayerContext);
        // The fields stay "" when there is no video info and become "empty" when the info lacks
        // the key.
        String path = "";
        String type = "";
        String intentUri = "";
        if (opVideoInfo != null) {
            path = opVideoInfo.getString("local_player_path", "empty");
            intentUri = opVideoInfo.getString("local_player_intent_uri", "empty");
            type = opVideoInfo.getString("local_player_intent_type", "empty");
        }
        // The log message is labelled onGetVideoInfoFailed even for player-error events, and
        // eventType below tells the two apart.
        String msg = "[onGetVideoInfoFailed errorCode=" + errorCode + " playPath=" + path + " intentUri=" + intentUri +"]";
        PlayerHelper.logLocalPlayerError("--[play]--", msg);
        String eventType = event.type;

        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", errorCode + "");
        hashMap.put("videoType", PlayerHelper.extractFileSuffix(type));
        hashMap.put("intentUri", intentUri);
        hashMap.put("eventType", eventType);
        hashMap.toString();
        ServiceFacade.utCustomEvent("YkLocalPlayer",
                19999, "YkLocalPlayer",
                "play_error", "", hashMap);
    }

    @Override
    public void onInflate() {
        // Once the lazy view inflates, its root becomes the plugin's holder view; with
        // mAttachToParent set, that root is added to the parent container.
        mHolderView = coverView.getInflatedView();
    }


    @Override
    public PlayerContext getPlayerContext() {
        return super.getPlayerContext();
    }


    /**
     * 处理自动播放下一集
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 2, threadMode = ThreadMode.POSTING)
    public void onPlayerCompletion(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("YkLocalPlayerCoverPlugin", "onPlayerCompletion: ");
        }
        // Auto-play-next defaults to true when the setting has never been stored.
        boolean autoPlay = LoginHelper.getBoolean("isAutoPlayNext", true);
        if (autoPlay) {
            boolean hasNext = false;
            Response resp = null;
            //查询是否有下一个视频
            Event hasNextRequest = new Event("kubus://player/request/has_next_video");
            try {
                // A null response or a non-boolean body throws, and the exception is caught, so
                // hasNext stays false and the cover is shown.
                resp = getPlayerContext().getEventBus().request(hasNextRequest);
                if (resp.code == 200) {
                    hasNext = (boolean) resp.body;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The request event is released in finally, so it is freed whether or not the
                // query succeeded.
                getPlayerContext().getEventBus().release(hasNextRequest);
            }
            if (hasNext) {
                // When a next video exists, the cover is skipped and nothing is left pending.
                return;
            }
        }
        // Setting the flag before showing means the next tap on the play button replays the
        // finished video.
        replayPending = true;
        coverView.show();
        View cContainer = coverView.coverContainer;
        if (cContainer != null) {
            cContainer.setVisibility(View.VISIBLE);

            // In TV mode the container takes focus so a remote can trigger it; touch devices skip
            // this.
            if (DeviceUtils.isTvMode()) {
                cContainer.setClickable(true);
                cContainer.setFocusable(true);
                cContainer.requestFocus();
            }
        }
        //封面显示时隐藏其他控制面板
        if (DeviceUtils.isTvMode()) {
            if (mPlayerContext != null) {
                EventBus eventBus = mPlayerContext.getEventBus();
                if (eventBus != null) {
                    eventBus.post(new Event("kubus://player/request/hide_control"));
                    eventBus.post(new Event("kubus://player/request/hide_all_panel"));
                }
            }
        }
    }

    /**
     * 处理重播或开始播放，隐藏cover
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_replay", "kubus://player/notification/on_player_start"}, priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayerReplay(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("YkLocalPlayerCoverPlugin", "onPlayerReplay: ");
        }
        // Start and replay both clear the pending flag, so a later play tap will not replay a
        // video that is already playing again.
        replayPending = false;
        coverView.hide();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerStop(Event event) {
        if (DebugConfig.isDebug()) {
            Log.e("YkLocalPlayerCoverPlugin", "onPlayerStop: ");
        }
        // The registration check avoids unregistering twice when release is posted more than once.
        if (getPlayerContext() != null && getPlayerContext().getEventBus() != null
                && getPlayerContext().getEventBus().isRegistered(this)) {
            getPlayerContext().getEventBus().unregister(this);
        }
    }

    /**
     * With the highest priority, this handler is meant to run ahead of other subscribers, so the
     * cover is hidden first.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("YkLocalPlayerCoverPlugin", "onRealVideoStart hide");
        }
        // This is the success counterpart of reportPlayError: it sends the same video type and
        // intent URI under "play_success", without an error code.
        coverView.hide();
        String msg = "[onRealVideoStart]";
        PlayerHelper.logLocalPlayerError("--[play]--", msg);

        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(mPlayerContext);
        String path = "";
        String type = "";
        String intentUri = "";
        if (opVideoInfo != null) {
            path = opVideoInfo.getString("local_player_path", "empty");
            intentUri = opVideoInfo.getString("local_player_intent_uri", "empty");
            type = opVideoInfo.getString("local_player_intent_type", "empty");
        }
        HashMap hashMap = new HashMap();
        hashMap.put("videoType", PlayerHelper.extractFileSuffix(type));
        hashMap.put("intentUri", intentUri);
        hashMap.toString();
        ServiceFacade.utCustomEvent("YkLocalPlayer",
                19999, "YkLocalPlayer",
                "play_success", "", hashMap);
    }

    @Override
    public void postCoverClick() {
        // A new event is built on each tap and posted on the player's event bus.
        Event onPlayerCoverClick = new Event("kubus://player/notification/on_player_cover_click");
        mPlayerContext.getEventBus().post(onPlayerCoverClick);
    }

}
