package app.feed.util2;

/**
 * Marker type with no methods. AwardCallback casts it to SvVideoPresenter$AwardTipListener.
 */
public interface AwardTarget {
    /** The award request finished without a tip to show. */
    void onFinish();
}
