package app.downloader.init;

/** Told when the native downloader, loaded late (deferred init), is ready. */
public interface DownloaderInitListener {
    /** The downloader is loaded. */
    default void onInited() {
    }
}
