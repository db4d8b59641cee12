package app.playnext;

/**
 * What the play-next tip view asks of its plug-in: the title to show, what a tap does, the screen
 * mode and the tip's exposure.
 */
public interface PlayNextContract {

    /** The next video's title as the tip shows it. */
    CharSequence getNextVideoTitle();

    /** The tip was tapped: the next video plays. */
    void onPlayNextClicked();

    boolean isFullScreen();

    /** The tip was shown: its exposure is tracked (once per request). */
    void disposeTip();
}
