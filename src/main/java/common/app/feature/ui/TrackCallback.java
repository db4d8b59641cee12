package common.app.feature.ui;

/**
 * The answer of a look-up made before a track (follow-the-show) request: whether it succeeded,
 * the show id it found and the id of the content it was made for.
 */
public interface TrackCallback {
    void onCallback(boolean success, String showId, String id);
}
