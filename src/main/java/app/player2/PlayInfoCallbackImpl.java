package app.player2;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Asks the OnePlayer for the play info over kubus ("request_playInfo"). The answer comes back as
 * "on_request_playInfo_result" to {@link PlayerEventHandler}, which hands a success to
 * {@link #onSuccess(SdkVideoInfo)} and a failure straight to {@link #callback}.
 */
public class PlayInfoCallbackImpl implements VideoInfoRequest {

    public final PlayerContext playerContext;

    public final VideoRequestState session;

    /**
     * The callback of the running request; null when none runs or it was cancelled.
     */
    public Callback2 callback;

    public boolean enabled = true;

    public PlayInfoCallbackImpl(PlayerContext playerContext, VideoRequestState session) {
        this.playerContext = playerContext;
        this.session = session;
    }

    @Override
    public void cancel() {
        callback = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Does nothing while disabled or before the player context is attached.
     */
    @Override
    public void requestVideoInfo(PlayVideoInfo requestVideoInfo, Callback2 callback) {
        if (!enabled || playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        this.callback = callback;
        Event event = new Event("kubus://player/request/request_playInfo");
        event.data = requestVideoInfo;
        playerContext.getEventBus().post(event);
    }

    /**
     * Passes the finished info to the callback of the running request, if any.
     */
    public void onSuccess(SdkVideoInfo videoInfo) {
        Callback2 current = callback;
        if (current != null) {
            current.onSuccess(videoInfo);
        }
    }
}
