package app.player2;

import com.youku.playerservice.PlayEventListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.player.proxy.ScreenShotListener;

/**
 * The listeners and pending callbacks of one {@link PlayerFlow}, shared with its
 * {@link PlayerEventHandler}. The lists are copy-on-write, so the handler may iterate them while
 * the flow adds to them from another thread.
 */
public class ListenerRegistry {

    /**
     * Play event listeners; the handler walks this list for every event.
     */
    public final List<PlayEventListener> playListeners = new CopyOnWriteArrayList<>();

    /**
     * The same list as {@link #playListeners}, under the name the flow adds to.
     */
    public final List<PlayEventListener> playEventListeners = playListeners;

    public final List<TrackSwitch> trackSwitchListeners = new CopyOnWriteArrayList<>();

    /**
     * Null until set through setPlayerCallback.
     */
    public ScreenShotListener screenShotListener;

    public final List<Interceptor<Void>> taskQueue = new CopyOnWriteArrayList<>();

    public final List<Interceptor<Void>> releaseCallbacks = new CopyOnWriteArrayList<>();

    public final List<Interceptor<Void>> readyCallbacks = new CopyOnWriteArrayList<>();

    public final List<Interceptor<Map<String, Object>>> queryInfoCallbacks = new CopyOnWriteArrayList<>();

    public final List<Interceptor<Integer>> intQueries = new CopyOnWriteArrayList<>();

    /**
     * Track queries; typed loosely because callers pass interceptors of different stream info types.
     */
    public final List<Interceptor<?>> trackQueries = new CopyOnWriteArrayList<>();

    public final List<EventReporter> eventReporters = new CopyOnWriteArrayList<>();
}
