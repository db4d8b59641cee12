package app.dlna.proj;

import com.youku.oneplayer.PlayerContext;

import java.lang.ref.WeakReference;

/**
 * Whether a projection is active in this process and the player it was started from.
 */
public class DlnaStateHolder {

    private static final DlnaStateHolder INSTANCE = new DlnaStateHolder();

    private volatile boolean active;
    private WeakReference<PlayerContext> playerContext;

    public static DlnaStateHolder getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Forgets the player when it is the one the projection was started from. */
    public synchronized void detach(PlayerContext context) {
        PlayerContext current = playerContext != null ? playerContext.get() : null;
        if (current == null || current == context) {
            playerContext = null;
        }
    }
}
