/*
 * Feedback layout listener that forwards each selection event to a SelectionCallback. It ignores
 * the view, the text and the selected pairs, and it drops change events.
 */
package app.feedback;

import android.util.Pair;
import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import java.util.Set;

public final class SelectionListener implements FeedbackLayout.FeedbackListener{

    public final SelectionCallback callback;

    public SelectionListener(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSelected(View view, String text, Set<Pair<Integer, String>> selected) {
        // With a null callback, selections do nothing.
        SelectionCallback callback = this.callback;
        if (callback != null) {
            callback.callback();
        }
    }

    @Override
    public void onChanged(View view, String text, int code) {

    }
}
