package app.ad.event;

import android.view.ViewGroup;

import java.util.Map;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import app.plugin.config.PluginConfig;

/**
 * Base of the pre-roll ad plug-in (PreAdPlugin): a player plug-in that can ask its player for the
 * current video and that takes its view off the layer when the plug-in is destroyed.
 */
public abstract class NlsEngine extends AbsPlugin {

    public NlsEngine(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        if (playerContext != null && playerContext.getEventBus() != null
                && !playerContext.getEventBus().isRegistered(this)) {
            playerContext.getEventBus().register(this);
        }
    }

    /**
     * The player's notifications the ad plug-in follows: each is handed to the ad SDK
     * (onPlayerKubusEvent) and the ones with a hook of their own go to it.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_get_video_info_success",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_player_start",
            "kubus://player/notification/on_player_pause",
            "kubus://player/notification/on_screen_mode_changed",
            "kubus://player/notification/on_fold_screen_folded_mode_change",
            "kubus://volume/notification/on_volume_changed"}, threadMode = ThreadMode.POSTING)
    public void onPlayerNotification(Event event) {
        onPlayerKubusEvent(event);
        switch (event.type) {
            case "kubus://player/notification/on_new_request":
                onNewRequest();
                break;
            case "kubus://player/notification/on_get_video_info_success":
                OPVideoInfo videoInfo = getVideoInfo();
                if (videoInfo == null && event.data instanceof Map
                        && ((Map<?, ?>) event.data).get("video_url_info") instanceof OPVideoInfo) {
                    videoInfo = (OPVideoInfo) ((Map<?, ?>) event.data).get("video_url_info");
                }
                if (videoInfo != null) {
                    prepareAdRequest(videoInfo);
                }
                break;
            case "kubus://player/notification/on_real_video_start":
                onRealVideoStart();
                break;
            case "kubus://player/notification/on_player_start":
                resumeAfterUserPause();
                break;
            case "kubus://player/notification/on_fold_screen_folded_mode_change":
                adjustViewMargin(event);
                break;
            case "kubus://volume/notification/on_volume_changed":
                Object value = event.data instanceof Map ? ((Map<?, ?>) event.data).get("value") : null;
                if (value instanceof Number) {
                    onVolumeChanged(((Number) value).intValue());
                }
                break;
            default:
                break;
        }
    }

    /** A new play request starts: the last video's ad state goes. */
    public abstract void onNewRequest();

    /** The feature film starts (the pre-roll is over). */
    public abstract void onRealVideoStart();

    /** The video's info arrived: the ads it carries can be requested. */
    protected void prepareAdRequest(OPVideoInfo videoInfo) {
    }

    /** Every notification the plug-in follows, for the ad SDK. */
    protected void onPlayerKubusEvent(Event event) {
    }

    /** The player (re)starts playing, e.g. after the user paused it. */
    protected void resumeAfterUserPause() {
    }

    /** A fold screen was folded or unfolded: the ad views refit their margins. */
    protected void adjustViewMargin(Event event) {
    }

    /** The system volume changed (its new stream volume). */
    protected void onVolumeChanged(int volume) {
    }

    /** The player's event bus; null without a player. */
    public com.youku.kubus.EventBus getEventBus() {
        return mPlayerContext == null ? null : mPlayerContext.getEventBus();
    }

    /** The video the player is on, as its event bus answers; null without a player or answer. */
    public OPVideoInfo getVideoInfo() {
        if (mPlayerContext == null || mPlayerContext.getEventBus() == null) {
            return null;
        }
        Response response = mPlayerContext.getEventBus().request(new Event("kubus://player/request/get_op_video_info"));
        if (response != null && response.body instanceof OPVideoInfo) {
            return (OPVideoInfo) response.body;
        }
        return null;
    }

    /** The plug-in is gone: its view leaves the layer it was attached to. */
    public void onDestroy() {
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
        if (mHolderView != null && mHolderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHolderView.getParent()).removeView(mHolderView);
        }
    }
}
