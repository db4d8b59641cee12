/*
 * Attach-state listener for the mini item's view. It logs attach and detach through the
 * presenter's debug output. On detach it also records the current time in the presenter's
 * startTime and clears the countdown handler's queue.
 */
package c.a.a.a.a.nulegalmini;

import android.view.View;

import com.alibaba.vase.v2.petals.nulegalMiniitem.NULegalMiniItemPresenterNew;

public class NULegalAttachListener implements View.OnAttachStateChangeListener {

    public final NULegalMiniItemPresenterNew presenter;

    public NULegalAttachListener(NULegalMiniItemPresenterNew presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        NULegalMiniItemPresenterNew.showDebugMessage(presenter, "onViewAttachedToWindow... ");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        NULegalMiniItemPresenterNew.showDebugMessage(presenter, "onViewDetachedFromWindow... ");

        presenter.startTime = System.currentTimeMillis();
        // A null token removes every pending callback and message on the handler, so no countdown
        // step runs while the view is detached.
        presenter.countDownHandler.removeCallbacksAndMessages(null);
    }
}
