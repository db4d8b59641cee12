/*
 * Adapts a play-info client to the player's request interface. setPlayParams marks the request
 * running, installs a client callback that marks it finished and forwards results, forces request
 * flags and headers onto the params, then starts the client request. The listener is read when
 * results arrive, so setCallback may come before or after setPlayParams. cancel only stops a later
 * setPlayParams.
 */
package app.playinfo.request;

import app.player.dispatch.play.PlayParams;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.IPlayInfoRequest;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.List;

public class PlayInfoRequestImpl implements IPlayInfoRequest {

    public PlayInfoClient client;
    public volatile boolean cancelled;
    public PlayInfoCallback listener;
    public PlayParams playParams;
    public State state = State.IDLE;

    public PlayInfoRequestImpl(PlayerConfig playerConfig) {
        this.client = new PlayInfoClient(playerConfig);
    }

    @Override
    public void setPlayParams(PlayParams playParams) {
        // After cancel, no state change and no request happen.
        if (cancelled) {
            return;
        }
        state = State.RUNNING;
        this.playParams = playParams;
        // Replaces any earlier client callback so results pass through this object.
        client.callback = new PlayInfoCallback() {
            @Override
            public void onPlayInfoLoaded(PlayParams playParams, List<PlayInfoResponse> playInfoResponses) {
                state = State.FINISHED;
                // The local copy keeps a concurrent setCallback from turning the checked value
                // null before the call.
                PlayInfoCallback callback = listener;
                if (callback != null) {
                    callback.onPlayInfoLoaded(playParams, playInfoResponses);
                }
            }
        };
        // These changes are made on the caller's own params object.
        playParams.requestParams.firstPlayInfoFlag = true;
        playParams.requestParams.secondPlayInfoFlag = true;
        playParams.requestParams.thirdPlayInfoFlag = true;
        playParams.headers.put("disableH266", "1");
        playParams.headers.put("disableCMAF", "1");
        Boolean closeSubtitle = Boolean.TRUE;
        if (closeSubtitle != null) {
            playParams.headers.put("closeSubtitle", closeSubtitle);
        } else {
            playParams.headers.remove("closeSubtitle");
        }
        // Sent last so the callback, flags and headers are all in place before a response can
        // arrive.
        client.request(playParams);
    }

    @Override
    public void setCallback(PlayInfoCallback listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // The field is volatile, so a cancel on another thread is seen by setPlayParams.
        cancelled = true;
    }

    @Override
    public PlayParams getPlayParams() {
        return playParams;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public List<PlayInfoResponse> getPlayInfoResponses() {
        return null;
    }
}
