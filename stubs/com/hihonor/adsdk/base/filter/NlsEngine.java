// Stand-in for the Honor ad SDK's safe click listener (com.hihonor.adsdk.base.filter): passes a
// click on, dropping repeats that come within 500 ms of the last one.
package com.hihonor.adsdk.base.filter;

import android.os.SystemClock;
import android.view.View;

public class NlsEngine implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public NlsEngine(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
