/*
 * Android countdown timer that writes the bar's formatted remaining seconds into the countdown
 * text on each tick and hides the state layout when the time runs out.
 */
package app.login.live.container.component.widget.pk.bar;

import android.os.CountDownTimer;
import android.view.View;

import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

public class PkCountdownTimer extends CountDownTimer {

    public final CommonPKBar pkBar;

    public PkCountdownTimer(CommonPKBar pkBar, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pkBar = pkBar;
    }

    @Override
    public void onTick(long l) {
        // Whole seconds left, minus one. With 5400 ms remaining, 5400 / 1000 = 5, which is shown
        // as 4. Below 1000 ms the value is -1, which is passed to formatCountdown unchanged.
        long count = l / 1000 - 1;
        pkBar.countdownText.setText(pkBar.formatCountdown(count));
    }

    @Override
    public void onFinish() {
        pkBar.stateLayout.setVisibility(View.GONE);
    }
}
