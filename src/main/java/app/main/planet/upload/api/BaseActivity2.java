package app.main.planet.upload.api;

/**
 * Hears one upload: its progress, its result, or why it failed.
 */
public abstract class BaseActivity2 {

    public abstract void onSuccess(MaterialResult uploadResult);

    public abstract void onProgress(Engine uploadProgress);

    public abstract void onFailed(Throwable throwable);
}
