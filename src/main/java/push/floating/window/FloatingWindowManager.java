package push.floating.window;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import app.core.context.holder.AppContextHolder;
import app.floating.display.FloatingCallback;

import com.youku.service.push.bean.FloatingBean;
import com.youku.service.push.floating.component.SwipeNotification;

/**
 * The push floating window: the system window it lives in, its view (a banner at the top of the
 * screen, made on the first show), and the bean it shows.
 */
public class FloatingWindowManager implements FloatingCallback {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public SwipeNotification floatingView;
    /** The view is new and still has to be added to the window. */
    public boolean needAddView;
    public FloatingBean floatingBean;

    public Context getContext() {
        return floatingView != null ? floatingView.getContext() : AppContextHolder.context;
    }

    /** Hides the banner (the view stays in the window for the next show). */
    public void hide() {
        if (floatingView != null) {
            floatingView.setVisibility(View.GONE);
        }
    }
}
