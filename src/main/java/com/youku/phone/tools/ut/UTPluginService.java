/*
 * Short-lived started service that switches a UT viewer on or off from an intent. For the viewer
 * action with "start" true, it lazily creates the one static UtViewer, resets it, and registers
 * its activity listener with ActivityMonitor. The app state listener is added only once per
 * process, guarded by a static flag. It then posts the viewer's show task two seconds later.
 * Otherwise it only resets an existing viewer. Either way the service stops itself at once and
 * asks not to be restarted.
 */
package com.youku.phone.tools.ut;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.login.main.ut.viewer.UtViewer;
import app.login.monitor.lifecycle.ActivityMonitor;

public class UTPluginService extends Service {
    /**
     * Static, so the viewer outlives each short service run and repeated start intents reuse the
     * same instance.
     */
    public static UtViewer utViewer;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        final String action = intent.getAction();

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("UTPluginService", MiscUtils.concat("onStartCommand: action=", action));
        }

        if ("com.youku.phone.tools.UTPluginViewer".equals(action)) {
            if (intent.getBooleanExtra("start", false)) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("UTPluginService", "startUTViewer:");
                }

                Context context = getApplicationContext();

                if (utViewer == null) {
                    utViewer = new UtViewer(context);
                }
                utViewer.reset();
                UtViewer viewer = utViewer;
                // Listen for activity changes, register the app state listener once, then post the delayed task
                ActivityMonitor monitor = ActivityMonitor.Holder.INSTANCE;
                monitor.addActivityListener(viewer.activityListener, true);
                // The static flag keeps the shared app state listener from being added to the
                // monitor twice on later starts.
                if (!UtViewer.listenerAdded) {
                    UtViewer.AppStateListener listener = UtViewer.appStateListener;
                    monitor.stateListeners.add(listener);
                    UtViewer.listenerAdded = true;
                }
                // The viewer appears only after this delay, on the viewer's own handler, so it
                // still shows after stopSelf below has ended the service.
                viewer.handler.postDelayed(viewer.showTask, 2000L);
            } else {
                if (utViewer != null)
                    utViewer.reset();
            }
        }

        stopSelf();

        return START_NOT_STICKY;
    }
}
