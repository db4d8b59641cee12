package app.core.live.feature.pk.bar.ui.widget;

import android.os.CountDownTimer;

import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

import app.common.helpers.MiscUtils;
import bus.event.core.EventBus2;

/**
 * Countdown of the PK bar's battle state (16), the same way as the bar's own extra-time timer:
 * each tick shows the seconds left and keeps them in baseTime (increaseTime adds to it), the
 * last-seconds effect 8000 is sent at 11 seconds, and the end starts the exit countdown.
 */
public class PkPkingTimer extends CountDownTimer {

    public final CommonPKBar pkBar;

    public PkPkingTimer(CommonPKBar pkBar, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pkBar = pkBar;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long secondsRemained = millisUntilFinished / 1000 - 1;
        pkBar.baseTime = secondsRemained;
        pkBar.countdownText.setText(pkBar.formatCountdown(secondsRemained));
        if (secondsRemained == 11) {
            MiscUtils.trackPkEvent("8000", EventBus2.getDefault());
        }
    }

    @Override
    public void onFinish() {
        pkBar.startExitCountdown();
    }
}
