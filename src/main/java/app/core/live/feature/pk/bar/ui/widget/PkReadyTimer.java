package app.core.live.feature.pk.bar.ui.widget;

import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

import app.login.live.container.component.widget.pk.bar.PkCountdownTimer;

/**
 * Countdown of the PK bar's ready state (15): shows the seconds left until the battle starts, as
 * PkCountdownTimer does (one second less each tick), but ends on zero instead of hiding the state.
 */
public class PkReadyTimer extends PkCountdownTimer {

    public PkReadyTimer(CommonPKBar pkBar, long millisInFuture, long countDownInterval) {
        super(pkBar, millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        pkBar.countdownText.setText(pkBar.formatCountdown(0));
    }
}
