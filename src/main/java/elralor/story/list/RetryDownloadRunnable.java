/*
 * Posted onto the card view after a failed download; it shows the error dialog with a
 * RetryCallback bound to the failing download's callback.
 */
package elralor.story.list;

import c.q0.z6.l0.c.dialog.DownloadErrorDialog;

public class RetryDownloadRunnable implements Runnable {
    public final DownloadCallback callback;

    public RetryDownloadRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadErrorDialog.show(callback.holder.itemView.getContext(), new RetryCallback(this));
    }
}
