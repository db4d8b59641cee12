/*
 * Broadcast receiver that asks the countdown banner presenter to finish its countdown whenever a
 * broadcast arrives, but only for a home-page banner.
 */
package app.vip.banner.countdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.vip.dsp.component.banner.CountdownBannerPresenter;

public class CountdownReceiver extends BroadcastReceiver {
    public final CountdownBannerPresenter presenter;

    public CountdownReceiver(CountdownBannerPresenter pres) {
        presenter = pres;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        // The intent is never inspected; banners outside the home page ignore every broadcast.
        if (presenter.isHomePageBanner()) {
            presenter.requestCountdownFinish();
        }
    }
}
