/*
 * Handles a click on the play-next tip for one item and one list position.
 */
package app.feed.fullscreen;

import android.view.View;

import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayNextTipView;

import app.feed.interaction.FeedEvents;
import app.main.feed.common.util.FeedUtils;
import e.h.h.d_2;

public class NextTipCallback implements FeedFullScreenPlayNextTipView.OnPlayNextClickListener {

    public final FullScreenController controller;
    public final d_2 item;
    public final int position;

    public NextTipCallback(FullScreenController controller, d_2 item, int position) {
        this.controller = controller;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When FeedUtils accepts the item's secondary position, the overlay is removed and
        // FeedEvents.postRefreshAutoRecm is called with that item. Otherwise the controller plays
        // the next card at the stored position.
        if (FeedUtils.isSecondaryPosValid(this.item)) {
            controller.removeViews();
            FeedEvents.postRefreshAutoRecm(this.item);
        } else {
            FullScreenController.playNextAtPosition(controller, this.position);
        }
    }
}
