package app.live.core.player.playback.cover;

import android.view.View;
import com.youku.live.dago.oneplayback.widget.PlayBackCover;

/**
 * Hides the cover (INVISIBLE) on the view's own thread, for a hide asked from another thread.
 */
public class CoverRunnable implements Runnable {
    public final PlayBackCover cover;

    public CoverRunnable(PlayBackCover cover) {
        this.cover = cover;
    }

    @Override
    public void run() {
        cover.setVisibility(View.INVISIBLE);
    }
}
