package app.player.watchsomeone;

/**
 * Plain holder; position stays null unless assigned after construction.
 */
public class WatchInfo {
    public String showId;
    public String videoId;
    public String title;
    public Integer position;

    public WatchInfo() {
    }

    public WatchInfo(String showId, String videoId, String title) {
        this.showId = showId;
        this.videoId = videoId;
        this.title = title;
    }
}
