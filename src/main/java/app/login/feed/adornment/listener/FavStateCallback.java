package app.login.feed.adornment.listener;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup window that shows a feedback bubble; a favourite click gets it so that it can close
 * the bubble once the favourite state changed.
 */
public class FavStateCallback extends PopupWindow {

    public FavStateCallback(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /** The popup's touch handler (set as its touch interceptor), closing it on an outside touch. */
    public View.OnTouchListener touchListener;
}
