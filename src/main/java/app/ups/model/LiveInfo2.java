package app.ups.model;

/**
 * One video's part of a batch video-info (UPS) answer: the video id and the raw JSON of its
 * answer, parsed by whoever needs a part of it.
 */
public class LiveInfo2 {
    public String vid;
    public String data;

    public String getVid() {
        return vid;
    }

    /** The raw JSON of this video's answer. */
    public String getData() {
        return data;
    }
}
