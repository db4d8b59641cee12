package com.youku.player2.bindState;

import com.youku.kubus.Event;

/**
 * A player's link to its PlayerContext: events and plugin activations go through it, and are held
 * while no context is bound.
 */
public interface IInteractiveToContextState {
    enum STATE {
        UNBIND,
        BIND
    }

    void dispatchEvent(Event event);

    void activatePlugin(String name);

    STATE getState();
}
