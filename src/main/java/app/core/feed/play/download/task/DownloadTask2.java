package app.core.feed.play.download.task;

/**
 * The download of one segment of a cached video: which row (key) and video it belongs to, which
 * of how many segments it is, and how many of its bytes have come.
 */
public class DownloadTask2 {

    public String key;
    public String videoId;
    public int segmentIndex;
    public int segmentCount;
    public long completed;
    public long totalSize;
    /** Where the segment is downloaded from. */
    public String url;
    /** Names the download, e.g. "efficient-<vid>-0". */
    public String taskId;
    /** The kind of download (1: a play-efficiency segment). */
    public int type;
    /** Where the segment is saved; set by the queue when not given. */
    public String savePath;
    /** Told how the download ended. */
    public app.core.feed.play.download.material.MaterialLoader.Listener listener;

    public DownloadTask2() {
    }

    public DownloadTask2(String videoId) {
        this.videoId = videoId;
    }
}
