package app.core.live.feature.pk.bar.ui.widget;

import android.os.CountDownTimer;

import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

/**
 * Countdown the PK bar restarts in state 17 when the room signals it: shows the seconds left and
 * keeps them in baseTime (increaseTime adds to it); the end starts the exit countdown.
 */
public class PkWaitTimer extends CountDownTimer {

    public final CommonPKBar pkBar;

    public PkWaitTimer(CommonPKBar pkBar, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pkBar = pkBar;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long secondsRemained = millisUntilFinished / 1000 - 1;
        pkBar.baseTime = secondsRemained;
        pkBar.countdownText.setText(pkBar.formatCountdown(secondsRemained));
    }

    @Override
    public void onFinish() {
        pkBar.startExitCountdown();
    }
}
