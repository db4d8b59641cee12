// Stand-in for the Taobao prefetch scheduler's debug panel (tschedule.debug): when on, trace lines
// are shown in its view, keys and values in their own colors.
package tschedule.debug;

import android.graphics.Color;

import com.taobao.android.tschedule.debug.TSDebugView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugPanel {
    public static class Holder {
        public static final DebugPanel instance = new DebugPanel();
    }

    public final int keyColor = Color.parseColor("#FF8C00");
    public final int valueColor = Color.parseColor("#1E90FF");
    public final TSDebugView view = new TSDebugView();
    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The current time as HH:mm:ss.SSS. */
    public static String getTimeString() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
