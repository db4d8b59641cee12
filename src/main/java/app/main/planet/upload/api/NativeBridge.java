package app.main.planet.upload.api;

/**
 * The upload task manager, as the upload service reaches it (ReleaseCallback.getInstance()).
 */
public interface NativeBridge {
}
