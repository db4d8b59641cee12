package core.module.video.smallvideo.rule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.base.feed.smallvideo.network.NetworkStateListener;

/**
 * Listens for network changes on a page's activity and hands each new state to the page's rule.
 * It registers itself on creation; the page unregisters it from context when it goes.
 */
public class ActivityHelper extends BroadcastReceiver {
    public final Activity context;
    public final AutoPlayRule rule;

    public ActivityHelper(Activity context, AutoPlayRule rule) {
        this.context = context;
        this.rule = rule;
        if (context != null) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The sticky broadcast delivered on registration is not a change.
        if (isInitialStickyBroadcast() || rule == null || ctx == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean available = info != null && info.isConnected();
        boolean metered = available && info.getType() != ConnectivityManager.TYPE_WIFI;
        AutoPlayRule.NetworkState state = new AutoPlayRule.NetworkState(available, metered);
        if (rule instanceof NetworkStateListener) {
            ((NetworkStateListener) rule).dispatch(state);
        } else {
            rule.onNetworkState(state);
        }
    }
}
