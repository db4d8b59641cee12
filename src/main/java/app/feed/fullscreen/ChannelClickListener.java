/*
 * Routes a tap on the overlay's subscribe button by the button's current text: the tap either
 * opens the user channel or goes to the follow helper.
 */
package app.feed.fullscreen;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayOverView;

public class ChannelClickListener implements View.OnClickListener {

    public final FeedFullScreenPlayOverView view;

    public ChannelClickListener(FeedFullScreenPlayOverView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The button text is compared case-insensitively with the localized go-to-channel string,
        // and any other text counts as a follow click.
        if (view.getContext().getString(R.string.yk_feed_video_go_to_user_channel)
                .equalsIgnoreCase(view.subscribeView.getText().toString())) {
            FeedFullScreenPlayOverView.openUserChannel(view);
        } else {
            view.followHelper.onFollowClick();
        }
    }
}
