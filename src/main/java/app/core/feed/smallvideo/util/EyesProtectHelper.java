package app.core.feed.smallvideo.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Eye protection of the small-video tab: a warm, see-through filter laid over the activity's
 * content while it is on. Mode 1 (child mode) uses a stronger filter.
 */
public class EyesProtectHelper {
    private static final EyesProtectHelper INSTANCE = new EyesProtectHelper();
    private static final String FILTER_TAG = "eyes_protect_filter";

    /** Eye protection is on. */
    public volatile boolean enabled;

    public static EyesProtectHelper getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Lays the filter over activity's content when on, removes it when off. */
    public void apply(Activity activity, int mode) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View filter = decor.findViewWithTag(FILTER_TAG);
        if (!enabled) {
            if (filter != null) {
                decor.removeView(filter);
            }
            return;
        }
        if (filter == null) {
            filter = new View(activity);
            filter.setTag(FILTER_TAG);
            filter.setClickable(false);
            filter.setFocusable(false);
            decor.addView(filter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        filter.setBackgroundColor(mode == 1 ? Color.argb(0x40, 0xFF, 0xA0, 0x00) : Color.argb(0x26, 0xFF, 0xA0, 0x00));
    }
}
