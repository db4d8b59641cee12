package detail.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * The gesture (floating) small window of the detail page: the float view added to the window
 * manager with its layout params, and its two rows of controls.
 */
public class GestureWindowController {
    public final Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /** The window's root view; null until it is added. */
    public View floatView;
    public View primaryControls;
    public View secondaryControls;

    public GestureWindowController(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** What the window's animations report back to: the swipe of the detail page. */
    public static class SwipeCallback {
        public final DetailSwipeHelper owner;

        public SwipeCallback(DetailSwipeHelper owner) {
            this.owner = owner;
        }
    }

    /** Set by the page's swipe before the window's animations run. */
    public SwipeCallback swipeCallback;

    /**
     * The user answered the gesture window's prompt (refuse, agree or picture-in-picture); dismiss
     * takes the prompt's window away. A refusal puts the page back as it was.
     */
    public static void notifyGestureAction(GestureWindowController controller, String action, boolean dismiss) {
        if (controller == null) {
            return;
        }
        android.util.Log.i("DetailSwipeHelper", "gesture window prompt: " + action);
        if (dismiss && controller.floatView != null && controller.floatView.isAttachedToWindow()) {
            try {
                controller.windowManager.removeView(controller.floatView);
            } catch (Exception e) {
                android.util.Log.w("DetailSwipeHelper", "remove prompt failed", e);
            }
        }
        if ("refuse".equals(action) && controller.swipeCallback != null && controller.swipeCallback.owner != null) {
            controller.swipeCallback.owner.restoreState();
        }
    }
}
