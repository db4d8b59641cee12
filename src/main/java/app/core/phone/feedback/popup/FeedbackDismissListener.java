package app.core.phone.feedback.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import app.task.util.AppUtils2;

/** When the feedback popup closes, the page it dimmed gets its full brightness back. */
public class FeedbackDismissListener implements PopupWindow.OnDismissListener {

    private final View anchor;
    public final FeedbackLayout.FeedbackCallback callback;

    public FeedbackDismissListener(View anchor, FeedbackLayout.FeedbackCallback callback) {
        this.anchor = anchor;
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        if (anchor.getContext() instanceof Activity) {
            AppUtils2.setWindowAlpha((Activity) anchor.getContext(), 1.0f);
        }
    }
}
