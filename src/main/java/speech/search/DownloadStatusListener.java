/*
 * Handles an engine download response by posting to the owner's handler; only a DOWNLOADED status
 * calls onEngineDownloaded with the stored autoStart flag, and other statuses are ignored.
 */
package speech.search;

import com.youku.arch.solid.Status;

import app.search.core.voice.ChatActionListener;
import app.solid.request.DownloadCallback;
import app.solid.request.DownloadResponse;

public class DownloadStatusListener implements DownloadCallback {
    public final ChatActionListener owner;
    public final boolean autoStart;
    public DownloadStatusListener(ChatActionListener holder, boolean startDownload) {
        this.owner = holder;
        this.autoStart = startDownload;
    }

    @Override
    public void onResponse(final DownloadResponse response) {
        // The owner is called from the handler's queue, not from the thread delivering the
        // response.
        this.owner.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Status.DOWNLOADED.equals(response.status)) {
                    DownloadStatusListener.this.owner.onEngineDownloaded(autoStart);
                }
            }
        });
    }
}
