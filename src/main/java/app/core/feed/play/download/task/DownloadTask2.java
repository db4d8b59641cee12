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
}
