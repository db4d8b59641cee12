package app.core.feed.gallery.lunbo.support.config;

/**
 * State of the home page's top gallery (the carousel at the head of the feed), shared by the
 * gallery's views and the page that scrolls it: whether its videos play by themselves, whether
 * one is playing now, whether the carousel turns, and whether the gallery was already told to
 * go away.
 */
public class GalleryConfig {

    private static final GalleryConfig INSTANCE = new GalleryConfig();

    /** The gallery's videos start by themselves. */
    public volatile boolean autoPlay = true;
    /** A gallery video is playing. */
    public volatile boolean videoPlaying;
    /** The carousel turns to the next item by itself. */
    public volatile boolean carouselEnabled = true;
    /** The remove message was already sent to the gallery. */
    public volatile boolean galleryRemoved;

    public static GalleryConfig getInstance() {
        return INSTANCE;
    }
}
