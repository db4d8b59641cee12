package lib.player.sdk.stream;

/**
 * One segment (file) of a stream: its file id, size in bytes, video and audio lengths in ms, its
 * url (or rtmp url), the backup url and whether it belongs to an ad.
 */
public class StreamSegment {
    public final String fileId;
    public final long size;
    public final long videoMillis;
    public final long audioMillis;
    public final String url;
    public final String rtmpUrl;
    public final boolean ad;
    public String cdnBackup;
    /** The segment's file is encrypted (a downloaded segment). */
    public boolean encrypted;
    /** The DRM kind of the segment when the answer names one (1: the segment is in the clear); 0 when unknown. */
    public int drmType;

    /** The video length in seconds. */
    public float getDuration() {
        return videoMillis / 1000f;
    }

    /** The backup urls of the segment (its cdn backup), or null when it has none. */
    public String[] getBackupUrls() {
        return cdnBackup == null || cdnBackup.isEmpty() ? null : new String[] {cdnBackup};
    }

    public StreamSegment(String fileId, long size, long videoMillis, long audioMillis, String url, String rtmpUrl, boolean ad) {
        this.fileId = fileId;
        this.size = size;
        this.videoMillis = videoMillis;
        this.audioMillis = audioMillis;
        this.url = url;
        this.rtmpUrl = rtmpUrl;
        this.ad = ad;
    }

    /** A downloaded segment: its index, size, length (ms), local path and whether it is encrypted (1). */
    public StreamSegment(int index, long size, long millis, String path, int encrypted) {
        this(String.valueOf(index), size, millis, millis, path, null, false);
        this.encrypted = encrypted == 1;
    }
}
