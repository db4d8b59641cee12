package app.core.live.feature.pk.bar.ui.widget;

import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

import app.common.helpers.MiscUtils;
import bus.event.core.EventBus2;

/**
 * Countdown of the PK bar's battle state (16), the same way as the bar's own extra-time timer:
 * PkWaitTimer's countdown, with the last-seconds effect 8000 sent at 11 seconds.
 */
public class PkPkingTimer extends PkWaitTimer {

    public PkPkingTimer(CommonPKBar pkBar, long millisInFuture, long countDownInterval) {
        super(pkBar, millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        super.onTick(millisUntilFinished);
        if (pkBar.baseTime == 11) {
            MiscUtils.trackPkEvent("8000", EventBus2.getDefault());
        }
    }
}
