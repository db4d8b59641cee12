package app.youku.player.plugin.core.subtitle;

/** What shows the subtitles of a player page. */
public interface SubtitleHost {

    /** Follows the page's full-screen state. */
    void setFullScreen(boolean fullScreen);

    /** Removes the subtitle view and stops its updates. */
    void dispose();
}
