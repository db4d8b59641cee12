package app.core.dynamic.gaiax.render.core;

import app.alvenia.action.GaiaXOPHelper;

/**
 * Draws a GaiaX card again from its current data (after its views are built, or when it comes
 * back on screen); nothing happens before the card has been bound to a render request.
 */
public class RefreshTask implements Runnable {

    public final GaiaXOPHelper renderer;

    public RefreshTask(GaiaXOPHelper renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        if (renderer.scriptEvaluator != null) {
            renderer.refreshComponent(renderer.scriptEvaluator);
        }
    }
}
