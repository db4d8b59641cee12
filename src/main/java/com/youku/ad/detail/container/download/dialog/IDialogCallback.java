package com.youku.ad.detail.container.download.dialog;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Told when the user cancels or confirms a download dialog (DownloadCustomDialog); extras are the
 * dialog's own.
 */
public interface IDialogCallback {
    void onDialogCancelCallback(Dialog dialog, Bundle extras);

    void onDialogConfirmCallback(Dialog dialog, Bundle extras);
}
