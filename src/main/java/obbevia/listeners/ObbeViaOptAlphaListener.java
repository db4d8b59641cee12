/*
 * Applies the same reset for the Opt presenter: both callbacks set the render view's alpha back to
 * 1.
 */
package obbevia.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.vase.v2.petals.cellfold.presenter.ObbeViaPresenterOpt;

import java.util.concurrent.ConcurrentHashMap;

public class ObbeViaOptAlphaListener extends AnimatorListenerAdapter {

    public final ObbeViaPresenterOpt presenter;

    public ObbeViaOptAlphaListener(ObbeViaPresenterOpt presenter) {
        this.presenter = presenter;
    }
    /**
     * Animator.cancel also calls onAnimationEnd afterwards, so a cancelled fade sets alpha to 1
     * twice, and the second call changes nothing.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        ConcurrentHashMap<String, BitmapDrawable> drawableCache = ObbeViaPresenterOpt.bannerDrawableCache;
        presenter.mView.getRenderView().setAlpha(1f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ConcurrentHashMap<String, BitmapDrawable> drawableCache = ObbeViaPresenterOpt.bannerDrawableCache;
        presenter.mView.getRenderView().setAlpha(1f);
    }
}
