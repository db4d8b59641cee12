package app.player2.model.preview;

/**
 * The seek-preview thumbnails of a video: the thumbnail image urls (thumb, and thumb_hd for the
 * sharper set) and where they are served from (host, ip), the time between two of them, with the extension data of the answer.
 */
public class PreviewInfo {
    public String[] thumb;
    public String[] thumb_hd;
    public String host;
    public String ip;
    public String extend;
    /** The time between two thumbnails, in milliseconds (as a decimal string). */
    public String timespan;
}
