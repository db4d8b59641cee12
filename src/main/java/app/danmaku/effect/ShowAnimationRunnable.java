/*
 * When run, makes the engine's Lottie view visible (0 is View.VISIBLE) and starts its animation.
 */
package app.danmaku.effect;

public class ShowAnimationRunnable implements Runnable {
    public final NlsEngine holder;

    public ShowAnimationRunnable(NlsEngine holder) {
        this.holder = holder;
    }

    public void run() {
        holder.lottieView.setVisibility(0);
        holder.lottieView.playAnimation();
    }
}
