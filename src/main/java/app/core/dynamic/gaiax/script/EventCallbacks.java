package app.core.dynamic.gaiax.script;

import app.core.template.event.gesture.GaiaXEvent;

/**
 * A card host that handles the events its template raises (taps, script calls): each event is
 * first asked whether it should be dispatched, then dispatched.
 */
public interface EventCallbacks {

    boolean isNeedDispatchDoEvent(GaiaXEvent event);

    void doDispatchEvent(GaiaXEvent event);
}
