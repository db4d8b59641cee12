package app.login.feed.adornment.binder;

import android.widget.TextView;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

/** Lets the feedback bubble's owner style each reason (and the confirm button) as it is bound. */
public interface FeedbackItemBinder {
    void bind(FeedbackLayout layout, TextView view, String text);
}
