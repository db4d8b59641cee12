package app.ad.bid2;

import android.view.View;

/**
 * A click on the countdown skips the ad once the skip countdown has run out ("close ad").
 */
public class CountdownClickListener implements View.OnClickListener {
    public final PasterView view;

    public CountdownClickListener(PasterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.skipCountdown != null && view.skipCountdown.finished) {
            view.presenter.onSkip(1);
        }
    }
}
