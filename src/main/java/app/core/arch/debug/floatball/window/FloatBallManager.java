package app.core.arch.debug.floatball.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;

import com.youku.arch.eastenegg.ui.floatball.FloatingBallView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the floating debug ball on activities; one ball per activity class (keyed by the hash of
 * its name), all at the same remembered position.
 */
public class FloatBallManager {

    public static final Point position = new Point(0, 300);
    public static final Map<Integer, WeakReference<FloatingBallView>> ballViews = new HashMap<>();

    public static void show(Activity activity) {
        int key = activity.getClass().getName().hashCode();
        WeakReference<FloatingBallView> existing = ballViews.get(key);
        if (existing != null && existing.get() != null) {
            return;
        }
        FloatingBallView view = new FloatingBallView(activity);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = position.x;
        params.y = position.y;
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        ballViews.put(key, new WeakReference<>(view));
    }
}
