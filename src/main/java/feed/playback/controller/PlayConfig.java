package feed.playback.controller;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface PlayConfig {

    /**
     * Must never return null, as the annotation requires.
     */
    @NonNull
    HashMap<String, Object> getPlayParams();

    String getPlayPriority();

    ViewGroup getPlayerContainer();

    boolean canSetVolume();

    boolean canPlay();

    /** The card's column position (span) in its row, for the play order; -1 when not known. */
    default int getPosition() {
        return -1;
    }
}
