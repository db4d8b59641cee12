package app.main.planet.upload.api.impl;

import app.main.planet.upload.api.BaseActivity2;

/**
 * The end of an image upload: forwarded to the caller, and the task is removed.
 */
public class ImageUploadAction extends UploadEndAction {

    public ImageUploadAction(ReleaseCallback releaseCallback, BaseActivity2 listener, String localId) {
        super(releaseCallback, listener, localId);
    }

    @Override
    public String getKind() {
        return "image";
    }
}
