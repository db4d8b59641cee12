/*
 * A Runnable that sends onSkinChanged to each non-null listener of the given SkinManager, in list
 * order. SkinManager runs it from its broadcast receiver when the provider reports a new skin.
 */
package app.vip.center;

import app.core.context.holder.AppContextHolder;

public class SkinChangedDispatcher implements Runnable {

    public final SkinManager manager;

    public SkinChangedDispatcher(SkinManager skinManager) {
        this.manager = skinManager;
    }

    @Override
    public void run() {
        boolean debug = AppContextHolder.debug;
        for (SkinManager.SkinChangeListener listener: manager.listeners) {
            if (listener != null) {
                if (AppContextHolder.debug) {
                    String message = "dispatchChangedMessage() called " + listener;
                }
                // Listeners are called one after another on the running thread; a listener that
                // throws stops the rest.
                listener.onSkinChanged();
            }
        }
    }
}
