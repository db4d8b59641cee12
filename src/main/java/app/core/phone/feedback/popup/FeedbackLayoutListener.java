package app.core.phone.feedback.popup;

import android.view.ViewTreeObserver;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import app.login.feed.adornment.listener.FavStateCallback;

/** Once the feedback layout has its size, the popup is updated to it (once). */
public class FeedbackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FeedbackLayout layout;
    private final FavStateCallback popup;

    public FeedbackLayoutListener(FeedbackLayout layout, FavStateCallback popup) {
        this.layout = layout;
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (popup.isShowing()) {
            popup.update();
        }
    }
}
