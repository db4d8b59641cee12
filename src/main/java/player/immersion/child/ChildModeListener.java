package player.immersion.child;

/**
 * Clicks on the child-mode player controls.
 */
public interface ChildModeListener {
    /** The player area was tapped: switch between standard and full immersion. */
    void onPlayControlClick();

    /** The series entrance was tapped. */
    void onSeriesEntranceClick();

    /** The play/pause button was tapped. */
    void togglePlayPause();
}
