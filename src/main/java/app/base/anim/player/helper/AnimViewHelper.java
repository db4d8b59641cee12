package app.base.anim.player.helper;

import android.animation.Animator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays the one-shot praise animation of a card: a Lottie view made for the animation's url,
 * added to the card at the given place and taken out again when it ends or is cancelled.
 */
public class AnimViewHelper {
    public static final AnimViewHelper INSTANCE = new AnimViewHelper();

    public static AnimViewHelper getInstance() {
        return INSTANCE;
    }

    public LottieAnimationView createAnimView(Context context, ImageView.ScaleType scaleType, String url) {
        LottieAnimationView view = new LottieAnimationView(context);
        view.setScaleType(scaleType);
        view.setAnimationFromUrl(url);
        return view;
    }

    /** The same as createAnimView. */
    public LottieAnimationView createAnimationView(Context context, ImageView.ScaleType scaleType, String url) {
        return createAnimView(context, scaleType, url);
    }

    /** Adds view to parent with params and plays it once; listener hears it, then the view goes. */
    public void playAnim(ViewGroup parent, final LottieAnimationView view, ViewGroup.LayoutParams params,
                         final Animator.AnimatorListener listener) {
        if (parent == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, params);
        view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                remove(view);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                remove(view);
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        view.playAnimation();
    }

    /** The same as playAnim. */
    public void playAnimation(ViewGroup parent, LottieAnimationView view, ViewGroup.LayoutParams params,
                              Animator.AnimatorListener listener) {
        playAnim(parent, view, params, listener);
    }

    private static void remove(LottieAnimationView view) {
        view.removeAllAnimatorListeners();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
