package app.main.middleware.provider.download;

/** What the pages may ask of the video download manager. */
public interface DownloadManagerProvider {

    /** Whether a download (finished or not) exists for the video. */
    boolean existsDownloadInfo(String vid);

    /**
     * Checks the cached files of the video (kind 1: a cloud-cached HLS video); the answer is a
     * decimal bit set: 0x2 when its save directory is missing or empty, 0x8 when its index
     * (playlist) file is missing. "0" when all is in place, "" without a record.
     */
    String PCDNCheckCompletion(String vid, int kind);

    /** Sends new downloads to the storage at path. */
    void setCurrentDownloadSDCardPath(String path);

    /** The definition (format code) new downloads are made in. */
    int getDownloadFormat();

    /** Number of finished downloads. */
    int getDownloadedListSize();

    /** Number of downloads not finished yet. */
    int getDownloadingDataSize();

    /** Whether a download is running or waiting to run. */
    boolean hasLivingTask();

    /** Tells the listener of every change of a download (progress, state, finish). */
    default void setOnChangeListener(com.youku.service.download.DownloadManager.DownloadCallback listener) {
        if (listener != null) {
            com.youku.service.download.DownloadManager.getInstance().registerOnChangedListener(listener);
        }
    }
}
