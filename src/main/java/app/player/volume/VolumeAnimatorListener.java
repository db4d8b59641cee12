/*
 * Ends the volume overlay's fade-out. A fade that finishes normally hides the VolumeSeekView. A
 * cancel sets a flag so the following end callback skips hide(), and it restores full alpha on the
 * holder view. Each new start clears the flag.
 */
package app.player.volume;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class VolumeAnimatorListener extends AnimatorListenerAdapter {
    public final VolumeSeekView volumeView;
    private boolean cancelled;

    public VolumeAnimatorListener(VolumeSeekView volumeView) {
        this.volumeView = volumeView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (!this.cancelled) {
            this.volumeView.hide();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.cancelled = true;
        if (this.volumeView.holderView != null) {
            this.volumeView.holderView.setAlpha(1.0f);
        }
    }
}
