/*
 * Animator listener for the optimized cell presenter that sets its render view's alpha back to
 * 1.0f when an animation ends or is cancelled. It touches CellPresenterOpt's static drawableCache
 * as a local but does nothing with it.
 */
package c.a.a.a.a.i.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.vase.v2.petals.cell.presenter.CellPresenterOpt;
import com.alibaba.vase.v2.petals.cell.view.CellViewOpt;

import java.util.concurrent.ConcurrentHashMap;

public class CellOptAlphaListener extends AnimatorListenerAdapter {
    public final CellPresenterOpt presenter;

    public CellOptAlphaListener(CellPresenterOpt cellPresenterOpt) {
        this.presenter = cellPresenterOpt;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ConcurrentHashMap<String, BitmapDrawable> concurrentHashMap = CellPresenterOpt.drawableCache;
        // The same reset runs on cancel, so the view ends fully opaque whichever way the animation
        // stops.
        this.presenter.mView.getRenderView().setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        ConcurrentHashMap<String, BitmapDrawable> concurrentHashMap = CellPresenterOpt.drawableCache;
        this.presenter.mView.getRenderView().setAlpha(1.0f);
    }
}
