/*
 * Runnable that hides the volume slider by setting it GONE, which removes it from layout instead
 * of fading it; it skips a null slider.
 */
package player.foldscreen.control;

import android.view.View;

public class HideVolumeBarTask implements Runnable {

    public final FoldScreenControlView owner;

    public HideVolumeBarTask(FoldScreenControlView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.volumeSeekBar != null) {
            this.owner.volumeSeekBar.setVisibility(View.GONE);
        }
    }
}
