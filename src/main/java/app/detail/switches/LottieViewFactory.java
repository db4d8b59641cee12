/*
 * Builds Lottie animation views from an asset name and an optional image folder. It also provides
 * an animator listener that forwards events to a delegate and then detaches its view once the
 * animation ends or is cancelled. INSTANCE is a shared factory whose SoftReference fields hold
 * cached views that the garbage collector may drop under memory pressure. createLottieView and
 * LottieListenerWrapper only pass through to createAnimationView and ViewRemovingAnimatorListener.
 */
package app.detail.switches;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.SoftReference;

public class LottieViewFactory {
    public static LottieViewFactory INSTANCE = new LottieViewFactory();

    public SoftReference<LottieAnimationView> primaryViewCache;
    public SoftReference<LottieAnimationView> secondaryViewCache;
    public SoftReference<LottieAnimationView> tertiaryViewCache;
    /** The cached like animations of the bottom bar style and of the plain style, and the unlike animation. */
    public SoftReference<LottieAnimationView> bottomBarPraiseViewRef;
    public SoftReference<LottieAnimationView> praiseViewRef;
    public SoftReference<LottieAnimationView> cancelViewRef;

    /** Same as createAnimationView. */
    public LottieAnimationView createLottieView(Context context, ImageView.ScaleType scaleType, String asset, String imagesFolder) {
        return createAnimationView(context, scaleType, asset, imagesFolder);
    }

    /** Same as ViewRemovingAnimatorListener. */
    public static class LottieListenerWrapper extends ViewRemovingAnimatorListener {
        public LottieListenerWrapper(LottieAnimationView view, Animator.AnimatorListener listener) {
            super(view, listener);
        }
    }

    /**
     * The scale type is set before the animation. A null or empty imagesFolder skips
     * setImageAssetsFolder, leaving the view's image folder unset.
     */
    public LottieAnimationView createAnimationView(Context context, ImageView.ScaleType scaleType, String asset, String imagesFolder) {
        LottieAnimationView v = new LottieAnimationView(context);
        v.setScaleType(scaleType);
        v.setAnimation(asset);
        if (!TextUtils.isEmpty(imagesFolder)) {
            v.setImageAssetsFolder(imagesFolder);
        }
        return v;
    }

    /**
     * Forwards each callback to the delegate first, so the delegate must be non-null when the
     * listener is built. On end or cancel it also drops the delegate, removes the view from its
     * parent, and clears the view's animator listeners, which makes the view single use after
     * either event.
     */
    public static class ViewRemovingAnimatorListener implements Animator.AnimatorListener {

        public LottieAnimationView view;
        public Animator.AnimatorListener delegate;

        public ViewRemovingAnimatorListener(LottieAnimationView view, Animator.AnimatorListener listener) {
            this.view = view;
            this.delegate = listener;
        }
        @Override
        public void onAnimationStart(Animator animation) {
            delegate.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            delegate.onAnimationEnd(animation);
            delegate = null;
            if (view != null) {
                // The parent is cast to ViewGroup, so the view must have been added to a ViewGroup
                // if it has a parent at all.
                ViewGroup p = (ViewGroup) view.getParent();
                if (p != null) {
                    p.removeView(view);
                }
            }
            view.removeAllAnimatorListeners();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            delegate.onAnimationCancel(animation);
            // Unlike the end callback, cancel also removes every listener from the Animator
            // itself.
            animation.removeAllListeners();
            if (view != null) {
                ViewGroup p = (ViewGroup) view.getParent();
                if (p != null) {
                    p.removeView(view);
                }
            }
            view.removeAllAnimatorListeners();
            delegate = null;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            delegate.onAnimationRepeat(animation);
        }
    }
}
