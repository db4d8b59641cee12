// Stand-in for the Honor ad SDK (ads.sdk.base.core.event, obfuscated package): passes a click on
// unless it comes within MIN_INTERVAL_MS of the last one passed (no double downloads on a double tap).
package ads.sdk.base.core.event;

import android.os.SystemClock;
import android.view.View;

public class SafeClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500L;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public SafeClickListener(View.OnClickListener listener) {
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
