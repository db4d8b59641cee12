/*
 * Handles taps on a tips view by forwarding them to the builder's click listener, then dismissing
 * the tips when auto-dismiss is set.
 */
package c.q0.x6.tips;

import android.view.View;

import com.youku.vip.tips.BottomTips;

public class TipsClickListener implements View.OnClickListener {

    public final BottomTips tips;

    public TipsClickListener(final BottomTips tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        if (tips.builder != null && tips.builder.clickListener != null) {
            tips.builder.clickListener.onClick(v);
        }
        // Dismissal comes after the forwarded click and happens even when no listener was set.
        if (tips.builder != null && tips.builder.autoDismiss) {
            tips.dismiss();
        }
    }
}
