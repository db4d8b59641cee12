/*
 * Local broadcast receiver that turns subscribe-success and unsubscribe-success broadcasts into
 * onFollow(true) or onFollow(false) on the owning FollowManager's listener. ShowCollectionAdapter
 * registers it when a holder is attached and unregisters it on detach.
 */
package app.detail.cms.showcollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.log3.Logger2;

public class FollowBroadcastReceiver extends BroadcastReceiver {
    public final FollowManager owner;

    public FollowBroadcastReceiver(FollowManager followManager) {
        this.owner = followManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only broadcasts whose "uid" extra matches the manager's uid are handled.
        // TextUtils.equals treats two nulls as equal, so a null uid matches a broadcast with no
        // uid extra.
        if (TextUtils.equals(intent.getStringExtra("uid"), owner.uid)) {
            FollowManager.FollowListener listener = owner.receiver.listener.get();
            // The listener is weakly held, so once it has been collected every broadcast is
            // ignored. Actions other than the two below fall through with no call.
            if (listener != null) {
                if ("com.youku.action.SUBSCRIBE_SUCCESS".equals(action)) {
                    Logger2.logVerbose("FollowManager", "registerFollow onBroadCast follow");
                    listener.onFollow(true);
                } else if ("com.youku.action.UNSUBSCRIBE_SUCCESS".equals(action)) {
                    Logger2.logVerbose("FollowManager", "registerFollow onBroadCast unfollow");
                    listener.onFollow(false);
                }
            }
        }
    }
}
