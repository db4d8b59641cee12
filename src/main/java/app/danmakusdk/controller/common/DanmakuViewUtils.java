package app.danmakusdk.controller.common;

import android.view.View;

/** View helpers for the danmaku setting panels. */
public class DanmakuViewUtils {

    /**
     * Lays the view out again and redraws it; {@code afterRefresh}, when given, runs once the
     * refreshed view has been laid out.
     */
    public static void refreshView(View view, Runnable afterRefresh) {
        if (view == null) {
            return;
        }
        view.requestLayout();
        view.invalidate();
        if (afterRefresh != null) {
            view.post(afterRefresh);
        }
    }
}
