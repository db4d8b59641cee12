package app.core.feed.smallvideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the pay broadcasts (H5 pay, ticket exchange, VOD pay) for a VipStateTracker.
 */
public class PayResultReceiver extends BroadcastReceiver {
    public final VipStateTracker tracker;

    public PayResultReceiver(VipStateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (tracker != null && intent != null) {
            tracker.onPayResult(intent.getAction());
        }
    }
}
