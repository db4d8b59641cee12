package app.core.phone.feedback.popup;

import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import app.login.feed.adornment.listener.FavStateCallback;

/** Closes the feedback popup, then hands the favourite tap on. */
public class FavClickListener implements FeedbackLayout.OnFavClickListener {

    private final FeedbackLayout.OnFavClickListener listener;
    private final FavStateCallback popup;

    public FavClickListener(FeedbackLayout.OnFavClickListener listener, FavStateCallback popup) {
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public void onFavClick(View view, FavStateCallback stateCallback) {
        popup.dismiss();
        listener.onFavClick(view, popup);
    }
}
