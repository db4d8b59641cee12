package interact;

import com.youku.kubus.EventBus;

import app.interact.engine.EngineContext;

/**
 * What the story map's pages share: the engine run they show, the bus their events go over
 * ("kubus://ie-ui/notification/...") and the screen orientation they are laid out for
 * (1 portrait, 2 landscape).
 */
public class EngineState2 {
    public final EngineContext engineContext;
    public final EventBus eventBus;
    public final int orientation;

    public EngineState2(EngineContext engineContext, EventBus eventBus, int orientation) {
        this.engineContext = engineContext;
        this.eventBus = eventBus;
        this.orientation = orientation;
    }
}
