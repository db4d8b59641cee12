package app.live.floating;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The floating (small window) layout of a live room shown over other pages. When the room page
 * itself comes back, resetFloatLayout takes the floating layout away.
 */
public class FloatLayoutHelper {
    private static WeakReference<View> floatLayout;

    public static void setFloatLayout(View view) {
        floatLayout = view == null ? null : new WeakReference<>(view);
    }

    public static void resetFloatLayout() {
        View view = floatLayout == null ? null : floatLayout.get();
        floatLayout = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
