package app.live;

import android.os.Handler;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

/**
 * Runs the live plays (play type 4) of a small-video player: the live's stream address is looked
 * up on a worker (LiveTask), then the play goes back to the player with it on the main thread.
 * Only the live that is current when the address comes is played.
 */
public class LiveController {

    /** The player a live play is handed back to, once its stream address is known. */
    public interface Listener {
        void internalPlay(PlayVideoInfo info);
    }

    public final PlayerContext playerContext;
    public final Handler handler;
    public Listener listener;
    public LiveSession session;
    /** The play being prepared for currentLiveId. */
    public PlayVideoInfo playVideoInfo;
    public String currentLiveId;
    /** -1: looking up the address, 1: playing, -2: failed, 0: idle. */
    public int state;

    public LiveController(PlayerContext playerContext, Listener listener, Handler handler) {
        this.playerContext = playerContext;
        this.listener = listener;
        this.handler = handler;
    }

    public synchronized void updateState(int state) {
        this.state = state;
    }

    /** Drops the live when it is the current one: a lookup still running is then ignored. */
    public synchronized void stopLive(String liveId) {
        if (liveId != null && liveId.equals(currentLiveId)) {
            currentLiveId = null;
            playVideoInfo = null;
            state = 0;
        }
    }

    public synchronized void reset() {
        stopLive(currentLiveId);
    }

    public synchronized void release() {
        reset();
        listener = null;
        session = null;
    }

    /** The live's stream address came (url null: none): plays it if the live is still current. */
    public synchronized void onLiveUrl(String liveId, String url) {
        if (liveId == null || !liveId.equals(currentLiveId) || playVideoInfo == null) {
            return;
        }
        if (url == null || url.length() == 0) {
            updateState(-2);
            return;
        }
        PlayVideoInfo info = playVideoInfo;
        info.playUrl = url;
        info.boolParams.put("isFromLiveControl", Boolean.TRUE);
        if (listener != null) {
            listener.internalPlay(info);
        }
    }
}
