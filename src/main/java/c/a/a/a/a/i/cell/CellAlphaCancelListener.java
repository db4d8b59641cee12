/*
 * Animator listener that sets the cell presenter's render view back to fully opaque when an alpha
 * animation ends or is cancelled.
 */
package c.a.a.a.a.i.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.v2.petals.cell.presenter.CellPresenter;

public class CellAlphaCancelListener extends AnimatorListenerAdapter {
    public final CellPresenter presenter;

    public CellAlphaCancelListener(CellPresenter cellPresenter) {
        this.presenter = cellPresenter;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Both end and cancel set alpha to 1.0f, so an interrupted fade never leaves the view
        // partly transparent.
        this.presenter.mView.getRenderView().setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.presenter.mView.getRenderView().setAlpha(1.0f);
    }
}
