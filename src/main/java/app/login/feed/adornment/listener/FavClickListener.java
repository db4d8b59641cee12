package app.login.feed.adornment.listener;

import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

/**
 * The favourite button: tells the bubble's favourite listener. The listener set by the popup that
 * shows the bubble passes its own window on; this view knows none.
 */
public class FavClickListener implements View.OnClickListener {
    public final FeedbackLayout layout;

    public FavClickListener(FeedbackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.favClickListener != null) {
            layout.favClickListener.onFavClick(v, null);
        }
    }
}
