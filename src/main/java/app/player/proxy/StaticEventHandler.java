package app.player.proxy;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * The handler of PlayerEventHub's own thread. It holds the hub weakly, so a pending message does
 * not keep the hub alive.
 */
public class StaticEventHandler extends Handler {
    public final WeakReference<PlayerEventHub> hub;

    public StaticEventHandler(PlayerEventHub hub, Looper looper) {
        super(looper);
        this.hub = new WeakReference<>(hub);
    }
}
