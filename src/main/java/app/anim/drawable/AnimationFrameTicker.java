/*
 * Choreographer frame callback that fans each frame out to a set of update listeners, throttled by
 * interval milliseconds of uptime. While started, each doFrame reposts itself first, so the loop
 * runs until stop2() clears the flag and removes the pending callback.
 */
package app.anim.drawable;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AnimationFrameTicker implements Choreographer.FrameCallback {
    public static final String TAG = AnimationFrameTicker.class.getSimpleName();

    public final Set<ValueAnimator.AnimatorUpdateListener> listeners = new CopyOnWriteArraySet<>();
    public boolean started;
    public long lastTime;
    public long currentTime;
    public long interval;

    public void stop2() {
        String message = "stop: this = " + this;
        started = false;
        Choreographer.getInstance().removeFrameCallback(this);
        started = false;
    }

    @Override
    public void doFrame(long l) {
        if (started) {
            Choreographer.getInstance().removeFrameCallback(this);
            Choreographer.getInstance().postFrameCallback(this);
        }
        currentTime = SystemClock.uptimeMillis();
        // Frames closer than interval to the last dispatch are skipped, and with interval 0 every
        // frame dispatches.
        if (currentTime - lastTime < interval) {
            return;
        }
        for (ValueAnimator.AnimatorUpdateListener listener : listeners) {
            listener.onAnimationUpdate(null);
        }
        lastTime = currentTime;
    }
}
