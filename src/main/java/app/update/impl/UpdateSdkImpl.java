/*
 * Holds the update flow's static shared state and small helpers used by the tasks. pendingAppInfo
 * is written by AppDetailRequestTask. startRemind and notifyMessage hand work to the main thread
 * as ShowRemindTask, StatusCallbackTask and ToastTask. endInteraction clears
 * UpgradeManager.checking when a listener was supplied.
 */
package app.update.impl;

import android.content.Context;

import app.cache.ui.MainThreadRunner;
import app.cache.ui.ToastTask;
import app.info.AppInfo;
import app.log.ReflectInvoker;
import app.update.callback.DownloadListener2;
import app.update.callback.UpdateStatusListener;
import app.upgrade.UpgradeManager;

public class UpdateSdkImpl {
    public static volatile String statusMessage;
    public static AppInfo pendingAppInfo ;
    public static volatile int state = -1;
    public static void endInteraction(UpdateStatusListener status, int errorCode) {
        ReflectInvoker.logInfo("UpdateSDKImpl", "onInteractionEnd code=" + errorCode);
        if (status != null) {
            // With a null listener the checking flag stays as it was, whatever the code.
            UpgradeManager.checking = false;
        }

    }
    public static boolean isUpdatingState(int state) {
        ReflectInvoker.logInfo("UpdateSDKImpl", "current status=" + state);
        // Exactly four statuses count as updating: 2003, 2004, 2009 and 2011; for example 2012
        // returns false.
        return 2009 == state || 2003 == state || 2004 == state || 2011 == state;
    }
    public static void startRemind(Context context, AppInfo appInfo, boolean force, int downloadType, UpdateStatusListener updateStatusListener, DownloadListener2 downloadListener) {
        MainThreadRunner.post(new ShowRemindTask(appInfo, downloadType, context, force, updateStatusListener, downloadListener));
    }

    public static void notifyMessage(Context context, String message, boolean force, UpdateStatusListener updateStatusListener) {
        if (updateStatusListener != null) {
            // The listener task and the toast are independent: both are posted when a listener
            // exists and force is true, and neither is posted when the listener is null and force
            // is false.
            MainThreadRunner.post(new StatusCallbackTask(updateStatusListener, message));
        }

        if (force) {
            MainThreadRunner.post(new ToastTask(context, message));
        }

    }

}
