package core.feed.power.interaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.feed.action.TrackSwitch;

import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Watches the follow state of a feed item's uploader while a card shows it: the app's
 * subscribe/unsubscribe broadcasts for that uploader go to the listener until release().
 */
public class PlayConfigHelper {
    private static final String ACTION_FOLLOWED = "com.youku.action.SUBSCRIBE_SUCCESS";
    private static final String ACTION_UNFOLLOWED = "com.youku.action.UNSUBSCRIBE_SUCCESS";

    private final Context context;
    private final String uploaderId;
    private TrackSwitch.SwitchListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TrackSwitch.SwitchListener l = listener;
            if (l == null || uploaderId == null || !uploaderId.equals(intent.getStringExtra("uid"))) {
                return;
            }
            if (ACTION_FOLLOWED.equals(intent.getAction())) {
                l.onPlayStart();
            } else if (ACTION_UNFOLLOWED.equals(intent.getAction())) {
                l.onFirstFrame();
            }
        }
    };

    public PlayConfigHelper(Context context, FeedItemValue itemValue) {
        this.context = context.getApplicationContext();
        this.uploaderId = itemValue != null && itemValue.uploader != null && !TextUtils.isEmpty(itemValue.uploader.getId())
                ? itemValue.uploader.getId() : null;
        IntentFilter filter = new IntentFilter(ACTION_FOLLOWED);
        filter.addAction(ACTION_UNFOLLOWED);
        LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, filter);
    }

    public void setListener(TrackSwitch.SwitchListener listener) {
        this.listener = listener;
    }

    /** Lets a follow button follow the uploader's state: followed shows it followed, unfollowed resets it. */
    public void setCallback(final TrackSwitch.FollowListener callback) {
        setListener(callback == null ? null : new TrackSwitch.SwitchListener() {
            @Override
            public void onPlayStart() {
                callback.showFollowed();
            }

            @Override
            public void onFirstFrame() {
                callback.resetFollowState();
            }
        });
    }

    /** Stops watching; the listener is told nothing more. */
    public void release() {
        listener = null;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
