/*
 * Wraps another animator listener and forwards all four callbacks to it. On animation end it first
 * applies fixed values taken at construction: it restores the wrapped view's scale, translation
 * and size, unless a fold screen is hovered. It also sets the tip view's width to targetWidth -
 * widthOffset, then forwards the end.
 */
package stats.animation;

import android.animation.Animator;

import multiscreen.exp.data.MultiScreenExpDataManager;

import com.youku.player2.plugin.interactscreen2.util.ViewWrapper;

public final class AnimatorRestoreListener implements Animator.AnimatorListener {
    /**
     * The wrapped listener may be null, in which case each callback only does its own work.
     */
    public final Animator.AnimatorListener delegate;
    public final ViewWrapper wrapper;
    /**
     * These scale, translation and size values are applied on end; translationY is always reset to
     * 0.
     */
    public final float scaleX;
    public final float scaleY;
    public final int translateX;
    public final int restoreWidth;
    public final int restoreHeight;
    public final ViewWrapper tipWrapper;
    /**
     * The tip width on end is targetWidth - widthOffset, e.g. 400 - 24 = 376.
     */
    public final int targetWidth;
    public final int widthOffset;

    public AnimatorRestoreListener(Animator.AnimatorListener delegate, ViewWrapper wrapper,
                                   float scaleX, float scaleY, int translateX,
                                   int restoreWidth, int restoreHeight,
                                   ViewWrapper tipWrapper, int targetWidth, int widthOffset) {
        this.delegate = delegate;
        this.wrapper = wrapper;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.restoreWidth = restoreWidth;
        this.restoreHeight = restoreHeight;
        this.tipWrapper = tipWrapper;
        this.targetWidth = targetWidth;
        this.widthOffset = widthOffset;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (delegate != null) {
            delegate.onAnimationStart(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            // While the fold screen is hovered, the main view keeps its post-animation state, but
            // the tip width is still set.
            if (!MultiScreenExpDataManager.isFoldScreenHovered()) {
                if (wrapper != null) {
                    wrapper.setScaleX(scaleX);
                    wrapper.setScaleY(scaleY);
                    wrapper.setTranslationX(translateX);
                    wrapper.setTranslationY(0);
                    wrapper.setWidth(restoreWidth);
                    wrapper.setHeight(restoreHeight);
                }
            }
            if (tipWrapper != null) {
                tipWrapper.setWidth(targetWidth - widthOffset);
            }
        } catch (Exception e) {
        }

        if (delegate != null) {
            delegate.onAnimationEnd(animator);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (delegate != null) {
            delegate.onAnimationCancel(animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (delegate != null) {
            delegate.onAnimationRepeat(animator);
        }
    }
}
