/*
 * Relays an Animator's lifecycle for ScreenShotImageCamera. Start, repeat and cancel are only
 * traced to GameLog, while the end event is the one callback that calls back into the camera,
 * through its onAnimationEnd.
 */
package player.screenshot;

import android.animation.Animator;

import game.adapter.GameLog;

public class ImageCameraAnimatorListener implements Animator.AnimatorListener {
    public final ScreenShotImageCamera owner;

    public ImageCameraAnimatorListener(ScreenShotImageCamera owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        GameLog.trace("ScreenShotImageCamera", "onAnimationCancel()");
    }

    /**
     * Android also fires the end event after a cancel, so onAnimationEnd runs after a cancelled
     * animation too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ScreenShotImageCamera sc = this.owner;
        // Any completion handling therefore belongs in ScreenShotImageCamera.onAnimationEnd, not
        // in this listener.
        sc.onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        GameLog.trace("ScreenShotImageCamera", "onAnimationRepeat()");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GameLog.trace("ScreenShotImageCamera", "onAnimationStart()");
    }
}
