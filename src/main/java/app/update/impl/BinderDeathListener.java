/*
 * Reacts to the death of a remote binder by telling the DownloadListener2 that the service shut
 * down, then clearing slot 0 of the shared one-element array so later code no longer finds the
 * dead remote object there.
 */
package app.update.impl;

import android.os.IBinder;

import com.honor.updater.upsdk.a$a;

import app.log.ReflectInvoker;
import app.update.callback.DownloadListener2;

public final class BinderDeathListener implements IBinder.DeathRecipient {
    public final DownloadListener2 callback;
    public final com.honor.updater.upsdk.l.a_2[] updateArray;

    public BinderDeathListener(DownloadListener2 callback, com.honor.updater.upsdk.l.a_2[] updateArray) {
        this.callback = callback;
        this.updateArray = updateArray;
    }

    @Override
    public final void binderDied() {
        DownloadListener2 callback = this.callback;
        com.honor.updater.upsdk.l.a_2[] updateArray = this.updateArray;
        int ignored = a$a.c_4;
        ReflectInvoker.logDebug("CallAPIImpl", "binderDied");
        // The listener is notified before the slot is cleared; a null callback would throw here
        // and leave the slot set.
        callback.onServiceShutdown();
        updateArray[0] = null;
    }
}
