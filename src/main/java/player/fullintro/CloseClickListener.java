/*
 * Close-button handler that dismisses the full-screen intro and lets the plugin restart playback
 * it paused.
 */
package player.fullintro;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final FullIntroPlugin intro;

    public CloseClickListener(FullIntroPlugin intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        intro.hideAndResumePlayer();
    }
}
