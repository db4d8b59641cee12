/*
 * Handles the replay tap on the share view. It reaches the helper through the card's
 * channelListener and resets buttonState to -1, so the next refresh shows go-to-channel, then
 * releases the player if a presenter is set.
 */
package c.a.a.a.a.discoverfocusfeed;

import android.view.View;

/**
 * description: 重播
 */
public class ReplayClickListener implements View.OnClickListener {
    public final DiscoverFocusCardView cardView;
    public ReplayClickListener(DiscoverFocusCardView cardView) {
        this.cardView = cardView;
    }
    @Override
    public void onClick(View v) {
        DiscoverFocusCardView.UploaderListener activatedChannelListener = cardView.channelListener;
        if (activatedChannelListener != null) {
            DiscoverFocusHelper helper = ((UploaderClickListener) activatedChannelListener).helper;
            helper.buttonState = -1;
            if (helper.presenter != null) {
                helper.presenter.releasePlayer();
            }
        }
    }
}
