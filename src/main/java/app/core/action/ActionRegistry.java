package app.core.action;

/**
 * Where the handlers of the player's more-panel actions are registered.
 */
public class ActionRegistry {

    /** Handles the actions registered for it. */
    public interface ActionHandler {
    }
}
