package app.login.feed.adornment.binder;

import android.view.View;
import android.widget.TextView;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

/** Lets the feedback bubble's owner style each reason (and the confirm button) as it is bound. */
public interface FeedbackItemBinder {
    /** Called for each reason's view (and the confirm button) once it is made, with its text. */
    void onViewCreated(FeedbackLayout layout, View view, String text);

    default void bind(FeedbackLayout layout, TextView view, String text) {
        onViewCreated(layout, view, text);
    }
}
