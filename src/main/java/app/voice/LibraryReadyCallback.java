package app.voice;

import app.solid.request.DownloadCallback;
import app.solid.request.DownloadResponse;

/**
 * Resumes recognition when the engine download responds, but only if cancel() has not cleared
 * recording meanwhile.
 */
public class LibraryReadyCallback implements DownloadCallback {
    public final VoiceRecognizer owner;

    public LibraryReadyCallback(VoiceRecognizer owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(DownloadResponse response) {
        if (owner.recording) {
            //Note if user cancel the recognition, it should be stopped
            owner.startRecognition();
        }
    }
}
