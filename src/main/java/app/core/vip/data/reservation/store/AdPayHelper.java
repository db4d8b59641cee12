package app.core.vip.data.reservation.store;

import android.os.Bundle;

import app.core.vip.http.broadcast.BroadcastHelper;

/**
 * Holds the VIP pages' reservation store and tells the app when a pushed reservation state
 * changed it: notifyChanged saves the store and broadcasts ACTION_RESERVATION_CHANGED.
 */
public class AdPayHelper {

    /** Broadcast after a reservation state changed (name of this build). */
    public static final String ACTION_RESERVATION_CHANGED = "com.youku.vip.action.RESERVATION_CHANGED";

    public static class Holder {
        public static final AdPayHelper INSTANCE = new AdPayHelper();
    }

    public ReservationStore store = new ReservationStore();

    public void notifyChanged() {
        if (store != null) {
            store.save();
        }
        BroadcastHelper.Holder.instance.post2(ACTION_RESERVATION_CHANGED, new Bundle());
    }
}
