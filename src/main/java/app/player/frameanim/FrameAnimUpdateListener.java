/*
 * Turns animator ticks into frame changes for FrameAnimDrawable and counts how many full passes
 * have played. Each tick stores the animated index in the drawable and invalidates it. A tick that
 * returns to index 0 from another index marks a new pass. Once the attached logo listener has seen
 * enough passes, it stops the logo animation and shows the full logo.
 */
package app.player.frameanim;

import android.animation.ValueAnimator;

import app.player.frameanim.logo.FvvFrameListener;

import com.youku.live.dago.oneplayback.player.plugins.fvv.widget.FVVLogoView;

public class FrameAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FrameAnimDrawable frameDrawable;

    public FrameAnimUpdateListener(FrameAnimDrawable frameAnimDrawableImpl) {
        this.frameDrawable = frameAnimDrawableImpl;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The animator fires many ticks per index, so the same value can arrive several times in a
        // row.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();

        // Each wrap back to frame 0 counts one finished loop
        if (intValue == 0) {
            FrameAnimDrawable frameAnimDrawable = this.frameDrawable;
            // Only the first tick of a new 0 counts; repeated ticks of 0 share the same
            // lastFrameIndex and are skipped.
            if (!(frameAnimDrawable.lastFrameIndex == intValue)) {
                // The 0 that begins the first pass after start is not a finished loop, so the
                // limit check is skipped for it.
                if (!frameAnimDrawable.restarting) {
                    FrameAnimDrawable.FrameListener frameListener = frameAnimDrawable.frameListener;
                    if (frameListener != null) {
                        int i = frameAnimDrawable.frameCount;
                        FvvFrameListener fvvFrameListener = (FvvFrameListener) frameListener;
                        // Once frameCount reaches FVVLogoView.INTRO_LOOPS, the logo view's drawable is
                        // stopped.
                        if (i >= FVVLogoView.INTRO_LOOPS) {
                            FVVLogoView fVVLogoView = fvvFrameListener.logoView;
                            FrameAnimDrawable frameAnimDrawable2 = fVVLogoView.logoAnimation;
                            if (frameAnimDrawable2 != null) {
                                frameAnimDrawable2.stop();
                            }
                            if (fVVLogoView.shown) {
                                fVVLogoView.updateFullLogo(false);
                            }
                        }
                    }
                }
                // Cleared and counted even when no listener is set, so the count stays correct if
                // a listener is attached later.
                frameAnimDrawable.restarting = false;
                frameAnimDrawable.frameCount++;
                FrameAnimDrawable.FrameListener frameListener2 = frameAnimDrawable.frameListener;
                if (frameListener2 != null) {
                    FvvFrameListener fvvFrameListener2 = (FvvFrameListener) frameListener2;
                }
            }
        }
        // Runs for every tick, including repeats, so the drawable always shows the animator's
        // current index.
        FrameAnimDrawable frameAnimDrawable3 = this.frameDrawable;
        frameAnimDrawable3.lastFrameIndex = intValue;
        frameAnimDrawable3.frameIndex = intValue;
        frameAnimDrawable3.invalidateSelf();
    }
}
