package app.core.player.bridge;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

/**
 * A bridge that holds every event, even once a context is attached, until the player releases it
 * (holding cleared, then attach again).
 */
public class HoldingStateBridge extends PlayerStateBridge {
    public volatile boolean holding = true;

    @Override
    public synchronized void attach(PlayerContext context) {
        if (holding) {
            this.context = context;
            return;
        }
        super.attach(context);
    }

    @Override
    public synchronized void dispatchEvent(Event event) {
        if (holding) {
            pendingEvents.add(event);
        } else {
            super.dispatchEvent(event);
        }
    }

    @Override
    public STATE getState() {
        return holding ? STATE.UNBIND : super.getState();
    }
}
