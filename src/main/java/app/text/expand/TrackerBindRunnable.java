/*
 * Defers binding auto-tracking: when run, it binds the stored view with the stored parameters and
 * track type, so the call can be posted to run later.
 */
package app.text.expand;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;

import java.util.Map;

public final class TrackerBindRunnable implements Runnable {
    public final View view;
    public final Map trackParams;
    public final String trackType;

    public TrackerBindRunnable(View view, Map map, String str) {
        this.view = view;
        this.trackParams = map;
        this.trackType = str;
    }

    @Override
    public void run() {
        AbsPresenter.bindAutoTracker(this.view, this.trackParams, this.trackType);
    }
}
