package app.core.phone.feedback.popup;

import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import app.login.feed.adornment.listener.FavStateCallback;

/** Closes the feedback popup, then hands the unfollow tap on. */
public class UnFollowListener implements FeedbackLayout.OnUnFollowClickListener {

    private final FavStateCallback popup;
    private final FeedbackLayout.OnUnFollowClickListener listener;

    public UnFollowListener(FavStateCallback popup, FeedbackLayout.OnUnFollowClickListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onUnFollowClick(View view) {
        popup.dismiss();
        listener.onUnFollowClick(view);
    }
}
