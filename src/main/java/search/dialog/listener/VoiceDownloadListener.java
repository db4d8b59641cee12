/*
 * Download callback for the voice dialog that starts listening once the download reports
 * DOWNLOADED.
 */
package search.dialog.listener;

import com.renvomex.searchsdk.new_arch.dialog.ChatVoiceDialog;
import com.youku.arch.solid.Status;

import app.solid.request.DownloadCallback;
import app.solid.request.DownloadResponse;

public class VoiceDownloadListener implements DownloadCallback {

    public final ChatVoiceDialog dialog;

    public VoiceDownloadListener(ChatVoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(DownloadResponse response) {
        // The status check and startListening are posted to messageView, so they run on that
        // view's UI thread whichever thread delivers the response. Any other status does nothing.
        dialog.messageView.post(new Runnable() {
            @Override
            public void run() {
                if (Status.DOWNLOADED.equals(response.status)) {
                    dialog.startListening();
                }
            }
        });
    }
}
