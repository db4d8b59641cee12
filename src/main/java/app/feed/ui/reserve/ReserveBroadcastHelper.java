package app.feed.ui.reserve;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * What a card keeps while it listens to the app's local reservation broadcasts
 * ("com.youku.action.ADD_RESERVATION" / "com.youku.action.CANCEL_RESERVATION"): the context it
 * registered with and the receiver, null while not registered.
 */
public class ReserveBroadcastHelper {
    public final Context context;
    public BroadcastReceiver receiver;

    public ReserveBroadcastHelper(Context context) {
        this.context = context;
    }
}
