/*
 * Holds the floating window's views, layout params, play state and service references in static
 * fields shared by the click, touch and surface listeners. removeFloatView detaches the float view
 * and clears the view fields and both service references, so listeners that run later find null
 * and skip their work. windowManager, layoutParams and isPlaying keep their values.
 */
package app.tinywindow.gesture;

import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 小窗管理。
 */
public class TinyWindowManager {
    public static WindowManager windowManager;
    public static WindowManager.LayoutParams layoutParams;
    public static GestureFloatLayout floatView;
    public static TextureView textureView;
    public static ProgressBar progressBar;
    public static View controlView;
    public static ImageView playButton;
    public static boolean isPlaying;
    public static FloatServiceHost host;
    public static FloatServiceCallback serviceCallback;
    /**
     * Created when the class is initialized, so it binds to the looper of the thread that first
     * uses this class.
     */
    public static Handler handler = new Handler();
    // 隐藏控制栏
    public static Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            if (controlView != null) {
                controlView.setVisibility(View.GONE);
            }
        }
    };

    public static void removeFloatView() {
        // The attachment guard makes a repeat call do nothing; a float view that was never
        // attached also leaves every reference in place.
        if (floatView != null && floatView.isAttachedToWindow()) {
            floatView.removeAllViews();
            windowManager.removeViewImmediate(floatView);
            floatView = null;
            textureView = null;
            playButton = null;
            progressBar = null;
            controlView = null;
            serviceCallback = null;
            host = null;
        }
    }

    public interface EmptyMarker {}

}
