/*
 * Close-button handler that slides the trumpet view's vipView downward over 300 ms and calls
 * EvneLorTrumpetView.dismissOnce when the animation ends. It also reports a "click" close to
 * PopMonitor.
 */
package app.evnelor.handler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.youku.evnelor.view.EvneLorTrumpetView;

import popview.base.PopView2;
import app.evnelor.util2.PopMonitor;

public class TrumpetCloseClickListener implements View.OnClickListener {

    public final EvneLorTrumpetView trumpetView;

    public TrumpetCloseClickListener(EvneLorTrumpetView view) {
        this.trumpetView = view;
    }

    @Override
    public void onClick(View view) {
        final PopView2 popView2 = this.trumpetView;
        int i = EvneLorTrumpetView.MSG_AUTO_CLOSE;
        // y runs from getTop() to getBottom(), moving the view down by its own height, e.g. from
        // 100 to 300 for a 200 px view.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.trumpetView.vipView, "y", ((View) this.trumpetView.vipView).getTop(), ((View) this.trumpetView.vipView).getBottom());
        ofFloat.setDuration(300L);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                EvneLorTrumpetView.dismissOnce(TrumpetCloseClickListener.this.trumpetView);
            }
        });
        ofFloat.start();
        // Reported as soon as the animation starts, not after it ends.
        PopMonitor.getInstance().onClose(this.trumpetView.configItem, "click");
    }
}
