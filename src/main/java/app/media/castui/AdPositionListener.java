package app.media.castui;

/** Hears the play position of the ad shown on the cast control panel. */
public interface AdPositionListener {
    /** The ad is at position of max (both in the ad player's units). */
    void onPositionChanged(int position, int max);
}
