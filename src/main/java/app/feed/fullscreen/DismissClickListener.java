/*
 * On a tap, removes the overlay views held by the controller, then replays the video through
 * FeedUtils.
 */
package app.feed.fullscreen;

import android.view.View;

import app.main.feed.common.util.FeedUtils;

public class DismissClickListener implements View.OnClickListener {

    public final FullScreenController controller;

    public DismissClickListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.removeViews();
        FeedUtils.replayVideo(true);
    }
}
