/*
 * Base for guide overlay animations that share a container view, an optional Lottie view, a
 * listener list and a tag; subclasses supply play. hide is the common exit: it hides the container
 * and reports an end to each listener.
 */
package app.smallvideo.interactive;

import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public abstract class GuideAnimationBase {
    public ViewGroup container;
    public LottieAnimationView lottieView;
    public List<AnimationListener> listeners;
    public String tag;

    public GestureDetector gestureDetector;

    public int startX = -1;
    public int startY = -1;
    public GestureDetector.SimpleOnGestureListener gestureListener;

    public GuideAnimationBase(ViewGroup container,
                              LottieAnimationView lvView, String tag) {

        this.container = container;
        this.lottieView = lvView;
        this.tag = tag;
    }

    /**
     * Does nothing without a container; listeners are told the animation ended even if it never
     * started.
     */
    public void hide() {
        if (container == null) return;
        container.setVisibility(View.GONE);
        if (listeners != null) {
            for (AnimationListener listener : listeners) {
                listener.onAnimationEnd();
            }
        }
    }

    public interface AnimationListener {
        void onAnimationStart();
        void onAnimationEnd();
        void onAnimationCancel();
    }

    public abstract void play();
}
