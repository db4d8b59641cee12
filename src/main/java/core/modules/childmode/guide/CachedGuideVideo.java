package core.modules.childmode.guide;

/**
 * The child-mode guide video once it is known: the id the player plays.
 */
public class CachedGuideVideo {
    public final String videoId;

    public CachedGuideVideo(String videoId) {
        this.videoId = videoId;
    }
}
