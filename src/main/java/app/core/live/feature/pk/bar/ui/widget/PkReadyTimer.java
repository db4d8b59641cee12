package app.core.live.feature.pk.bar.ui.widget;

import android.os.CountDownTimer;

import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

/**
 * Countdown of the PK bar's ready state (15): shows the seconds left until the battle starts.
 * The timer runs one second longer than the countdown, so each tick shows one second less.
 */
public class PkReadyTimer extends CountDownTimer {

    public final CommonPKBar pkBar;

    public PkReadyTimer(CommonPKBar pkBar, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pkBar = pkBar;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long secondsRemained = millisUntilFinished / 1000 - 1;
        pkBar.countdownText.setText(pkBar.formatCountdown(secondsRemained));
    }

    @Override
    public void onFinish() {
        pkBar.countdownText.setText(pkBar.formatCountdown(0));
    }
}
