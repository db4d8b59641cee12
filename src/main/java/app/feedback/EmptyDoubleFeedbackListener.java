/*
 * Feedback item binder whose onViewCreated ignores all its arguments, so using it leaves the
 * layout unchanged and reports nothing.
 */
package app.feedback;

import android.view.View;

import app.login.feed.adornment.binder.FeedbackItemBinder;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

public final class EmptyDoubleFeedbackListener implements FeedbackItemBinder {

    @Override
    public void onViewCreated(FeedbackLayout feedbackLayout, View view, String title) {

    }
}
