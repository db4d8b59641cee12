package app.player.more2;

import app.core.action.ActionRegistry;

/**
 * ActionRegistry handler built with a MorePlugin; it declares no methods.
 */
public class ActionHandlerImpl implements ActionRegistry.ActionHandler,
        core.modules.middleware.api.gesture.GestureProvider.HalfScreenGuideCallback {

    public ActionHandlerImpl(MorePlugin morePlugin) {
    }

    /** For a panel that is not the detail MorePlugin (the first-commit player2 one); it keeps nothing either. */
    public ActionHandlerImpl() {
    }
}
