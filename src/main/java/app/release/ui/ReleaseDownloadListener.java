/*
 * Mirrors download events onto a TestReleaseDialog's progress button, doing nothing to the button
 * once the dialog is no longer showing.
 */
package app.release.ui;

import app.release.download.ApkDownloader;

import com.youku.test.dialog.TestReleaseDialog;

/**
 * 下载回调监听器，用于在对话框中显示下载进度
 */
public class ReleaseDownloadListener implements ApkDownloader.DownloadCallback {
    public final TestReleaseDialog dialog;

    public ReleaseDownloadListener(TestReleaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress, int total) {
        if (dialog.isShowing() && dialog.progressButton != null) {
            // Max is set before progress on each update, so the button follows the latest total.
            dialog.progressButton.setMaxProgress(total);
            dialog.progressButton.setProgress(progress);
        }
    }

    @Override
    public void onSuccess() {
        // On success the label switches to an updated text, and the dialog is dismissed even when
        // no button exists.
        if (dialog.isShowing()) {
            if (null != dialog.progressButton) {
                dialog.progressButton.setText("已更新");
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onFail() {
        if (dialog.isShowing() && null != dialog.progressButton) {
            // On failure the button is reset and relabelled to invite another update.
            dialog.progressButton.reset();
            dialog.progressButton.setText("立即更新");
        }
    }
}
