/*
 * A Runnable that sends onSkinChanged to one listener and does nothing if that listener is null;
 * the SkinManager argument is not stored.
 */
package app.vip.center;

import app.core.context.holder.AppContextHolder;

public class SkinChangedNotifier implements Runnable{

    public final SkinManager.SkinChangeListener listener;

    public SkinChangedNotifier(SkinManager skinManager, SkinManager.SkinChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean debug = AppContextHolder.debug;
        if (listener != null) {
            listener.onSkinChanged();
        }
    }
}
