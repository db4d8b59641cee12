/*
 * Holds one video's play-history fields; the constructor sets only videoId, and the rest start
 * null.
 */
package playback.model;

public class PlayHistoryData {
    public String videoId;
    public String showId;
    public String title;
    public Long positionMs;
    public String format;
    public Long durationMs;
    public Long updateTime;

    public PlayHistoryData(String videoId) {
        this.videoId = videoId;
    }
}
