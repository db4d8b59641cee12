package app.youku.service;

import app.core.service.IPlayTracker;
import app.player2.PlayStateListener;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.player2.tracking.MelroVikTracker;

import com.youku.playerservice.PlayEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What one player keeps for its sessions: the play parameters, the step tracker of the current
 * start, the listeners told of its events, named components and the factory of video info requests.
 */
public class SessionContext {
    public final VideoParams params;
    public final MelroVikTracker melroVikTracker = new MelroVikTracker();
    public PlayStateListener playStateListener;
    /** Follows the steps of the plays; set by the player that owns this context. */
    public IPlayTracker playTracker;
    public final List<PlayEventListener> listeners = new CopyOnWriteArrayList<>();
    public final Map<String, Object> components = new HashMap<>();
    public VideoInfoRequest.Listener requestFactory;
    /** Run when a new play request starts (the core plug-in hides the page's controls then). */
    public app.player2.Action2 actionListener;
    /** Asked, in order, before each play request goes on; one may hold it back (while in background). */
    public final List<app.player2.Interceptor> interceptorList = new CopyOnWriteArrayList<>();

    public SessionContext(VideoParams params) {
        this.params = params;
    }
}
