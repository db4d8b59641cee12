package app.player2;

/** Told when the player shows or hides the cover picture over the video. */
public interface CoverListener {
    void onCoverChanged(boolean shown);
}
