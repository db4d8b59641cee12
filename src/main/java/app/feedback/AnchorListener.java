/*
 * Feedback layout callback that only keeps the view it was constructed with.
 */
package app.feedback;

import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

public final class AnchorListener implements FeedbackLayout.FeedbackCallback{

    public final View view;

    public AnchorListener(View view) {
        this.view = view;
    }
}
