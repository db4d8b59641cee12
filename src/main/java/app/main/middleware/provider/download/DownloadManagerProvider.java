package app.main.middleware.provider.download;

/** What the pages may ask of the video download manager. */
public interface DownloadManagerProvider {

    /** Whether a download (finished or not) exists for the video. */
    boolean existsDownloadInfo(String vid);
}
