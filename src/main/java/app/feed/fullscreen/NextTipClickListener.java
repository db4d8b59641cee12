/*
 * Forwards a tap on the play-next tip to its listener after cancelling the tip's pending
 * hideRunnable, so the tip does not auto-hide after the tap.
 */
package app.feed.fullscreen;

import android.view.View;

import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayNextTipView;

public class NextTipClickListener implements View.OnClickListener {

    public final FeedFullScreenPlayNextTipView view;

    public NextTipClickListener(FeedFullScreenPlayNextTipView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.handler.removeCallbacks(this.view.hideRunnable);
        // The listener must be a NextTipCallback, or the cast throws ClassCastException.
        if (this.view.listener != null) {
            ((NextTipCallback) this.view.listener).onClick(view);
        }
    }
}
