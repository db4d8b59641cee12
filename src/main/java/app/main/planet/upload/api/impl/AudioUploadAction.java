package app.main.planet.upload.api.impl;

import app.main.planet.upload.api.BaseActivity2;

/**
 * The end of an audio upload: forwarded to the caller, and the task is removed.
 */
public class AudioUploadAction extends UploadEndAction {

    public AudioUploadAction(ReleaseCallback releaseCallback, BaseActivity2 listener, String localId) {
        super(releaseCallback, listener, localId);
    }

    @Override
    public String getKind() {
        return "audio";
    }
}
