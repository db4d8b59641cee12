package app.vic.engine.player.info;

/** The video being played, as the interaction engine sees it. */
public class BaseVideoInfo {
    public String videoId;
    public String videoUrl;
}
