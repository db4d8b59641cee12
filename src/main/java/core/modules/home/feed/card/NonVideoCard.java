package core.modules.home.feed.card;

/**
 * A feed card without video, skipped by playback handling.
 */
public interface NonVideoCard {
}
