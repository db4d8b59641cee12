/*
 * Timer listener that ignores per-second ticks and dismisses its tips when the countdown reaches
 * zero.
 */
package c.q0.x6.tips;

import com.youku.vip.tips.BottomTips;

public class TipsTimerAdapter extends TipsTimer.NoopTimerListener {

    public final BottomTips tips;

    public TipsTimerAdapter(final BottomTips tips) {
        super();
        this.tips = tips;
    }

    @Override
    public void onFinish() {
        tips.dismiss();
    }
}
