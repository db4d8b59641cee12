package app.main.planet.upload.api.impl;

import app.main.planet.upload.api.BaseActivity2;

/**
 * The end of an video upload: forwarded to the caller, and the task is removed.
 */
public class VideoUploadAction extends UploadEndAction {

    public VideoUploadAction(ReleaseCallback releaseCallback, BaseActivity2 listener, String localId) {
        super(releaseCallback, listener, localId);
    }

    @Override
    public String getKind() {
        return "video";
    }
}
