package app.solid.request;

/**
 * Told once the on-demand resource asked for by SolidLoader.download is ready or has failed.
 */
public interface DownloadCallback {
    void onResponse(DownloadResponse response);
}
