package app.login.feed.adornment.listener;

import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

/** The confirm button: hands the selected reasons to the bubble's listener. */
public class ConfirmClickListener implements View.OnClickListener {
    public final FeedbackLayout layout;

    public ConfirmClickListener(FeedbackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            CharSequence text = layout.confirmView == null ? null : layout.confirmView.getText();
            layout.listener.onSelected(v, text == null ? "" : text.toString(), layout.selectedItems);
        }
    }
}
