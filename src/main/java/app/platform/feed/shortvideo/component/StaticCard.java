package app.platform.feed.shortvideo.component;

/**
 * Marks a short-video card holder that is bound once, when the first page of the feed arrives,
 * and not again each time the current video changes.
 */
public interface StaticCard {
}
