/*
 * Shows the update dialog for an offered AppInfo and is posted by UpdateSdkImpl.startRemind. It
 * writes the chosen download type into the AppInfo before handing it to DialogManager. If showing
 * the dialog throws, it reports the failure message through notifyMessage and ends the interaction
 * with code 3017.
 */
package app.update.impl;

import android.content.Context;

import app.cache.ui.DialogManager;
import app.info.AppInfo;
import app.log.ReflectInvoker;
import app.update.callback.DownloadListener2;
import app.update.callback.UpdateStatusListener;

import com.hihonor.youku.video.R;

public final class ShowRemindTask implements Runnable {
    public final AppInfo appInfo;
    public final int downloadType;
    public final Context context;
    public final boolean force;
    public final UpdateStatusListener interactionListener;
    public final DownloadListener2 listener;

    @Override
    public final void run() {
        AppInfo appInfo = this.appInfo;
        int downloadType = this.downloadType;
        Context context = this.context;
        boolean force = this.force;
        UpdateStatusListener interactionListener = this.interactionListener;
        DownloadListener2 listener = this.listener;

        try {
            // This changes the shared AppInfo object itself, so the dialog and any later holder of
            // it see the new type.
            appInfo.downloadType = downloadType;
            DialogManager.showUpdateDialog(context, appInfo, force, interactionListener, listener);
        } catch (Throwable t) {
            ReflectInvoker.logError("UpdateSDKImpl", "showRemind error", t);
            String message = context.getApplicationContext().getString(R.string.update_get_info_fail);
            UpdateSdkImpl.notifyMessage(context.getApplicationContext(), message, force, interactionListener);
            // 3017 marks the failed reminder; endInteraction resets UpgradeManager.checking only
            // when interactionListener is non-null.
            UpdateSdkImpl.endInteraction(interactionListener, 3017);
        }

    }

    public ShowRemindTask(AppInfo appInfo, int downloadType, Context context, boolean force, UpdateStatusListener interactionListener, DownloadListener2 listener) {
        this.appInfo = appInfo;
        this.downloadType = downloadType;
        this.context = context;
        this.force = force;
        this.interactionListener = interactionListener;
        this.listener = listener;
    }
}
