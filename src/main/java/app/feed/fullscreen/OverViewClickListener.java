/*
 * Opens the user channel for the full-screen play-over view whenever a view wired to this listener
 * is tapped.
 */
package app.feed.fullscreen;

import android.view.View;

import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayOverView;

public class OverViewClickListener implements View.OnClickListener {

    public final FeedFullScreenPlayOverView view;

    public OverViewClickListener(FeedFullScreenPlayOverView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        FeedFullScreenPlayOverView.openUserChannel(view);
    }
}
