/*
 * When run, binds click auto-tracking on the view with the given parameters under the fixed
 * "default_click_only" type, so the binding can be posted for later.
 */
package app.text.expand;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;

import java.util.Map;

public final class DefaultClickTrackRunnable implements Runnable {
    public final View view;
    public final Map trackParams;

    public DefaultClickTrackRunnable(View view, Map map) {
        this.view = view;
        this.trackParams = map;
    }

    @Override
    public void run() {
        AbsPresenter.bindAutoTracker(this.view, this.trackParams, "default_click_only");
    }
}
