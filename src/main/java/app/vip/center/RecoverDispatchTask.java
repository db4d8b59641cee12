/*
 * Runnable that tells every non-null listener in the owning SkinManager that the skin did not
 * change. It reads the owner's listener list at the moment it runs, not when it was created.
 */
package app.vip.center;

import app.core.context.holder.AppContextHolder;

public class RecoverDispatchTask implements Runnable {
    public final SkinManager owner;

    public RecoverDispatchTask(SkinManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (SkinManager.SkinChangeListener listener : owner.listeners) {
            if (listener != null) {
                if (AppContextHolder.debug) {
                    String message = "dispatchRecoverDefault() called " + listener;
                }
                listener.onSkinUnchanged();
            }
        }
    }
}
