/*
 * Wraps a click listener and drops clicks that arrive within 300 ms of the last accepted one; only
 * accepted clicks move lastClickTime. Clicks at 0, 200 and 350 ms pass the first and third.
 */
package app.vip.center;

import android.os.SystemClock;
import android.view.View;

/**
 * 防快速点击。
 */
public class ClickThrottleListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public View.OnClickListener delegate;

    public ClickThrottleListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (delegate != null) {
            delegate.onClick(v);
        }
    }
}
