package app.core.service;

import android.os.Bundle;

/** Follows the named steps of one player's plays (background, replay, ad request end, ...). */
public interface IPlayTracker {
    void onEvent(String event, Bundle data);

    /** The player released its play: the trace of the play is over. */
    void onReleased();
}
