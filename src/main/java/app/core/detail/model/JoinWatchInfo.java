package app.core.detail.model;

/** The pause push-ad's "joinWatchInfo": the show and video it leads to, and its type. */
public class JoinWatchInfo {
    public String showId;
    public String videoId;
    public String type;
}
