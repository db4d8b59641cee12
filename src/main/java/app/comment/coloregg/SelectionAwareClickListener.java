/*
 * Wraps a TextView click listener so taps pass through only while no text is selected, letting
 * users copy text without also triggering the click.
 */
package app.comment.coloregg;

import android.view.View;
import android.widget.TextView;

// Allow copy while listen on text click
public class SelectionAwareClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;

    public SelectionAwareClickListener(ExpandableCommentText owner, View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // v must be a TextView, or this cast throws.
        TextView textView = (TextView) v;
        if (textView.getSelectionStart() == -1 && textView.getSelectionEnd() == -1) {
            if (this.listener != null) {
                this.listener.onClick(v);
            }
        }
    }
}
