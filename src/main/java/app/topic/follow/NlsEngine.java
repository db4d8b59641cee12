package app.topic.follow;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The event page a follow button sits on: its event id, where the user came from, and extra
 * tracking params reported with each follow click.
 */
public class NlsEngine {
    public String eventId;
    public String sourceFrom;
    public final Map<String, String> extraParams = new HashMap<>();

    public boolean hasExtraParams() {
        return !extraParams.isEmpty();
    }

    /** The view whose page the follow state belongs to; the receiver lives while it is attached. */
    public View anchorView;
    public View.OnAttachStateChangeListener attachListener;
    /** Told (local broadcast) when the follow state changes elsewhere. */
    public BroadcastReceiver followReceiver;

    /** Registers receiver for filter until anchor is detached from its window. */
    public void watchAnchor(View anchor, BroadcastReceiver receiver, IntentFilter filter) {
        anchorView = anchor;
        followReceiver = receiver;
        LocalBroadcastManager.getInstance(anchor.getContext()).registerReceiver(receiver, filter);
        attachListener = new FollowAttachListener(this);
        anchor.addOnAttachStateChangeListener(attachListener);
    }
}
