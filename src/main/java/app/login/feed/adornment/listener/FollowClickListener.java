package app.login.feed.adornment.listener;

import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

/** The unfollow row: tells the bubble's unfollow listener. */
public class FollowClickListener implements View.OnClickListener {
    public final FeedbackLayout layout;

    public FollowClickListener(FeedbackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.unFollowListener != null) {
            layout.unFollowListener.onUnFollowClick(v);
        }
    }
}
