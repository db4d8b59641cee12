package shared.core.vase.feed.petal.discover.film;

/**
 * Process-wide state of the discover-film cards.
 */
public final class QualityAdapter {
    /** Set once the lottie preload has been posted, so it is posted once per process. */
    public static boolean lastPosition;

    private QualityAdapter() {
    }
}
