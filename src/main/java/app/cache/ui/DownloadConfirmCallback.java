/*
 * Handles the buttons of the mobile-data confirmation dialog shown by
 * DialogManager.showDownloadDialog, keeping the values needed to start the download if the user
 * agrees.
 */
package app.cache.ui;

import android.app.Dialog;
import android.content.Context;

import app.update.callback.DownloadListener2;
import app.update.callback.UpdateStatusListener;
import app.info.AppInfo;
import app.update.impl.UpdateSdkImpl;

public class DownloadConfirmCallback implements DialogManager.ButtonCallback {
    public final DownloadListener2 callback;
    public final UpdateStatusListener listener;
    public final boolean autoDownload;
    public final Context context;
    public final AppInfo info;

    public DownloadConfirmCallback(UpdateStatusListener statusListener, Context context, boolean autoDownload, AppInfo appInfo, DownloadListener2 downloadListener) {
        this.listener = statusListener;
        this.context = context;
        this.autoDownload = autoDownload;
        this.info = appInfo;
        this.callback = downloadListener;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        DialogManager.dismissDialog(dialog);
        DialogManager.doDownload(this.context, this.autoDownload, this.info, true, this.listener, this.callback);
    }

    @Override
    public void onCancel(Dialog dialog) {
        DialogManager.dismissDialog(dialog);
        UpdateStatusListener statusListener = this.listener;
        if (statusListener != null) {
            UpdateSdkImpl.endInteraction(statusListener, 3010);
        }
    }
}
