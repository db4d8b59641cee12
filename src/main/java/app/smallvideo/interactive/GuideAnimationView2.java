/*
 * Delays and plays a one-shot Lottie guide animation inside a container, and lets a touch dismiss
 * it. play() marks the shared ContinuousGuideHelper as blocked and posts showGuideRunnable 500 ms
 * later. The runnable returns early if another guide is already showing. Otherwise it shows the
 * container, arms a touch handler that hides the guide on the first touch, resizes and loads the
 * Lottie view, notifies registered listeners and starts playback. When the animation ends, the
 * blocked flag is cleared and the container is hidden if it is still visible.
 */
package app.smallvideo.interactive;

import android.animation.Animator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import smallvideo.guide.ContinuousGuideHelper;
import app.lottie.cache.LottieCache;

import com.airbnb.lottie.LottieAnimationView;

public class GuideAnimationView2 extends GuideAnimationBase {

    /**
     * Held in a field so that the same instance that play() posts can later be removed from the
     * container's message queue.
     */
    public Runnable showGuideRunnable = new Runnable() {
        @Override
        public void run() {
            //是否正在显示引导层
            boolean showingGuide = ContinuousGuideHelper.getInstance().isGuideShowing();
            if (showingGuide) {
                return;
            }
            if (container == null) {
                return;
            }
            container.setVisibility(View.VISIBLE);
            //添加点击消失
            if (gestureListener == null) {
                // Created once and reused across plays. onDown hides the guide and drops the touch
                // listener, and returning false makes the detector ignore the rest of that
                // gesture.
                gestureListener = new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        if (container == null) {
                            return false;
                        }
                        hide();
                        container.setOnTouchListener(null);
                        return false;
                    }
                };
            }
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(container.getContext(), gestureListener);
            }
            // Forwards each touch to the shared detector. onDown clears this listener again, so
            // only the first touch after showing reaches it.
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return gestureDetector.onTouchEvent(motionEvent);
                }
            });
            if (lottieView == null) {
                return;
            }
            // The cast requires lottieView's parent to be a ConstraintLayout. Width and height
            // come from the base class's startX and startY.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lottieView.getLayoutParams();
            layoutParams.width = startX;
            layoutParams.height = startY;
            lottieView.setLayoutParams(layoutParams);
            // Any view animation is cleared before the cached Lottie composition for this guide's
            // tag is loaded.
            lottieView.clearAnimation();
            LottieCache.setLottieAnimation(lottieView, null, tag);
            //添加动画监听
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (container == null) {
                        return;
                    }
                    ContinuousGuideHelper.getInstance().isBlocked = false;
                    // The listener removes itself so listeners don't pile up, since every run of
                    // showGuideRunnable adds a new one.
                    lottieView.removeAnimatorListener(this);
                    if (container.getVisibility() == View.VISIBLE) {
                        hide();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            };
            lottieView.addAnimatorListener(animatorListener);
            // Listeners get onAnimationStart before playback begins.
            if (listeners != null) {
                for (AnimationListener listener : listeners) {
                    listener.onAnimationStart();
                }
            }
            lottieView.playAnimation();
        }
    };

    public GuideAnimationView2(ViewGroup container, LottieAnimationView lottieView, String tag) {
        super(container, lottieView, tag);
    }

    @Override
    public void play() {
        if (container == null) {
            return;
        }
        // Set before the delay so other guides see the block during the 500 ms wait.
        // onAnimationEnd clears it.
        ContinuousGuideHelper.getInstance().isBlocked = true;
        container.postDelayed(showGuideRunnable, 500L);
    }
}
