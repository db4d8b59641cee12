/*
 * Forwards taps on the multi-screen animation to the entry image, so the image's click listener
 * handles both views.
 */
package player.foldscreen.control;

import android.view.View;

public class MultiScreenImageClickTrigger implements View.OnClickListener {
    public final FoldScreenControlView owner;

    public MultiScreenImageClickTrigger(FoldScreenControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.multiScreenImage.performClick();
    }
}
