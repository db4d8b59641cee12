package app.core.arch.solid.download;

import com.youku.arch.solid.download.DownloadTask;

/**
 * One file to download: from url into path/name, expected MD5, priority, and who hears the end.
 */
public class DownloadRequest {

    /** Told when the download ended; success means the file is in place with the right MD5. */
    public interface Listener {
        void onFinished(DownloadRequest request, boolean success);
    }

    public String url;
    public String md5;
    public String path;
    public String name;
    public DownloadTask.Priority priority;
    public Listener listener;
}
