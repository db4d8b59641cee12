package app.core.phone.feedback.popup;

import android.util.Pair;
import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import java.util.Set;

import app.login.feed.adornment.listener.FavStateCallback;

/** Hands the feedback picked on; with autoDismiss the popup closes once feedback is sent. */
public class FeedbackEventListener implements FeedbackLayout.FeedbackListener {

    private final FavStateCallback popup;
    private final FeedbackLayout.FeedbackListener listener;
    private final boolean autoDismiss;

    public FeedbackEventListener(FavStateCallback popup, FeedbackLayout.FeedbackListener listener, boolean autoDismiss) {
        this.popup = popup;
        this.listener = listener;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void onSelected(View view, String feed, Set<Pair<Integer, String>> selected) {
        if (listener != null) {
            listener.onSelected(view, feed, selected);
        }
        if (autoDismiss && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onChanged(View view, String feed, int selected) {
        if (listener != null) {
            listener.onChanged(view, feed, selected);
        }
    }
}
