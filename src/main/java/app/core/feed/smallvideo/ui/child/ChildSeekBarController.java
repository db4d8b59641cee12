package app.core.feed.smallvideo.ui.child;

import android.view.View;

import com.youku.android.smallvideo.ui.seekbar.ChildPlayerSeekBar;

/**
 * Ties a child card's seek bar to its thin progress bar (shown while the seek bar is hidden) and
 * to the listener that seeks the player while the card is scrubbed.
 */
public class ChildSeekBarController implements ChildPlayerSeekBar.VisibilityListener {

    /** Seeks the player as the user scrubs the seek bar. */
    public interface SeekListener {
        void prepareSeek(ChildPlayerSeekBar seekBar);

        void startSeek(ChildPlayerSeekBar seekBar);

        void stopSeek(ChildPlayerSeekBar seekBar);
    }

    public final ChildPlayerSeekBar seekBar;
    public final View progressBar;
    public final SeekListener seekListener;

    public ChildSeekBarController(ChildPlayerSeekBar seekBar, View progressBar, SeekListener seekListener) {
        this.seekBar = seekBar;
        this.progressBar = progressBar;
        this.seekListener = seekListener;
        seekBar.setListener(this);
    }
}
