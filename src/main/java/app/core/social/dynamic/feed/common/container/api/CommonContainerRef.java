package app.core.social.dynamic.feed.common.container.api;

/**
 * The common container of a feed card as the footer holds it (setCommonContainer); the footer
 * casts it to the container's class for its attitudes and like listener.
 */
public interface CommonContainerRef {
}
