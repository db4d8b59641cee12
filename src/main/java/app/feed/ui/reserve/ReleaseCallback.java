package app.feed.ui.reserve;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the local reservation broadcasts: an added reservation goes to
 * Listener.onReserveAdded, a cancelled one to onReserveCancelled, each with the broadcast's
 * "contentId".
 */
public class ReleaseCallback extends BroadcastReceiver {
    /** Hears reservation changes; both steps do nothing unless overridden. */
    public interface Listener {
        default void onReserveAdded(String contentId) {
        }

        default void onReserveCancelled(String contentId) {
        }
    }

    public final Listener listener;

    public ReleaseCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || listener == null) {
            return;
        }
        String contentId = intent.getStringExtra("contentId");
        if ("com.youku.action.ADD_RESERVATION".equals(intent.getAction())) {
            listener.onReserveAdded(contentId);
        } else if ("com.youku.action.CANCEL_RESERVATION".equals(intent.getAction())) {
            listener.onReserveCancelled(contentId);
        }
    }
}
