package app.main.planet.upload.api.impl;

import android.util.Log;

import app.main.planet.upload.api.BaseActivity2;
import app.main.planet.upload.api.Engine;
import app.main.planet.upload.api.MaterialResult;

/**
 * Passes an upload's callbacks on to the caller's listener and, once the upload has ended
 * (succeeded or failed), removes its task from the task manager.
 */
public abstract class UploadEndAction extends BaseActivity2 {
    public final ReleaseCallback releaseCallback;
    public final BaseActivity2 listener;
    public final String localId;

    public UploadEndAction(ReleaseCallback releaseCallback, BaseActivity2 listener, String localId) {
        this.releaseCallback = releaseCallback;
        this.listener = listener;
        this.localId = localId;
    }

    /** The kind of upload, for the log. */
    public abstract String getKind();

    @Override
    public void onSuccess(MaterialResult uploadResult) {
        releaseCallback.removeTask(localId);
        listener.onSuccess(uploadResult);
    }

    @Override
    public void onProgress(Engine uploadProgress) {
        listener.onProgress(uploadProgress);
    }

    @Override
    public void onFailed(Throwable throwable) {
        Log.e("PlanetUpload", getKind() + " upload failed: " + localId, throwable);
        releaseCallback.removeTask(localId);
        listener.onFailed(throwable);
    }
}
