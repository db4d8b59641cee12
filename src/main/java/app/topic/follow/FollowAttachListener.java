/*
 * Cleans up follow listening when the owner's anchor view leaves the window. It unregisters the
 * owner's follow receiver from the local broadcast manager obtained with the anchor view's
 * context, then removes the owner's attach listener from that view. Attaching does nothing.
 */
package app.topic.follow;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FollowAttachListener implements View.OnAttachStateChangeListener {
    public final NlsEngine owner;

    public FollowAttachListener(NlsEngine owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        LocalBroadcastManager.getInstance(this.owner.anchorView.getContext()).unregisterReceiver(this.owner.followReceiver);
        this.owner.anchorView.removeOnAttachStateChangeListener(this.owner.attachListener);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }
}
