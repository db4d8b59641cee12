/*
 * Guide overlay whose showing is driven by a GuideAnimationListener placed in animator. play hands
 * control to that listener. The listener shows the container on start and hides it on end only
 * while isGuideVisible reports true. It also forwards start, end and cancel to the view's
 * listeners. Without an animator, play only reports an end to those listeners.
 */
package app.smallvideo.interactive;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.logging.core.Logger2;

public class GuideAnimationView extends GuideAnimationBase {

    public GuideAnimationView(ViewGroup container) {
        // This subclass passes no Lottie view and no tag.
        super(container, null, null);
    }

    public GuideAnimationListener animator;

    @Override
    public void play() {
        // The end callback fires here only when isShowing returns true after run; otherwise play
        // reports no end.
        if (this.animator != null) {
            this.animator.onAnimationStart();
            this.animator.run();
            if (this.animator.isShowing()) {
                this.animator.onAnimationEnd();
            }
            return;
        }
        // Without an animator the container is never shown, and listeners only receive an end.
        if (this.listeners != null) {
            for (AnimationListener listener : this.listeners) {
                listener.onAnimationEnd();
            }
        }
    }

    public boolean isGuideVisible() {
        throw null;
    }

    public static class GuideAnimationListener  implements Runnable, AnimationListener {
        public GuideAnimationView view;

        public GuideAnimationListener(GuideAnimationView view) {
            this.view = view;
        }

        @Override
        public void run() {
            throw null;
        }

        public boolean isShowing() {
            throw null;
        }

        @Override
        public void onAnimationStart() {

            if (view != null && view.container != null) {
                view.container.setVisibility(View.VISIBLE);
            }

            if (view != null && view.listeners != null) {
                for (AnimationListener listener : view.listeners) {
                    listener.onAnimationStart();
                }
            }
        }

        @Override
        public void onAnimationEnd() {

            if (view != null
                    && view.container != null
                    && view.isGuideVisible()) {

                if (Logger2.enabled) {
                    Log.e("CustomerGuideAnimation", "Hide guide animation!");
                }

                view.container.setVisibility(View.GONE);
            }

            if (view != null && view.listeners != null) {
                for (AnimationListener listener : view.listeners) {
                    listener.onAnimationEnd();
                }
            }
        }

        /**
         * Cancel leaves the container's visibility unchanged, unlike end.
         */
        @Override
        public void onAnimationCancel() {

            if (view != null && view.listeners != null) {
                for (AnimationListener listener : view.listeners) {
                    listener.onAnimationCancel();
                }
            }

        }
    }
}
