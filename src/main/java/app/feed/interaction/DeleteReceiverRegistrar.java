/*
 * Runnable that registers the delegate's delete receiver with the local broadcast manager for a
 * single delete action, using the context from DebugConfig.
 */
package app.feed.interaction;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.onefeed.support.FeedDeleteDynamicCardDelegate;

import app.core.debug.api.config.DebugConfig;

public class DeleteReceiverRegistrar implements Runnable {

    public final FeedDeleteDynamicCardDelegate delegate;

    public DeleteReceiverRegistrar(FeedDeleteDynamicCardDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.youku.small.video.popup.menu.DELETE_ACTION");
            LocalBroadcastManager.getInstance(DebugConfig.getContext()).
                registerReceiver(delegate.deleteReceiver, intentFilter);
        } catch (Exception e) {
            // On any registration exception, clears the delegate's registered flag so the receiver
            // is treated as not registered.
            delegate.registered = false;
        }
    }

}
