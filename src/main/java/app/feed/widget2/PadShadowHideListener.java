/*
 * Animator listener tied to a PadFeedShadowView; its start callback only passes through to
 * AnimatorListenerAdapter, and its end callback does the same and then requires the view reference
 * to be non-null.
 */
package app.feed.widget2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.customviews.PadFeedShadowView;

import java.util.Objects;

public class PadShadowHideListener extends AnimatorListenerAdapter {

    public final PadFeedShadowView view;

    public PadShadowHideListener(PadFeedShadowView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        int code = PadFeedShadowView.defaultCode;
        Objects.requireNonNull(view);
    }
}
