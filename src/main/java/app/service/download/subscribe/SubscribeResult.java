package app.service.download.subscribe;

import com.youku.service.download.entry.SubscribeInfo;

/**
 * What changed in the bookings: action 1 an episode was booked, 2 a booking was removed; info is
 * the episode, null when several changed.
 */
public class SubscribeResult {
    public static final int ACTION_SUBSCRIBE = 1;
    public static final int ACTION_UNSUBSCRIBE = 2;

    public int action;
    /** Whether the change was made; errorCode tells why not (5: too many bookings). */
    public boolean success = true;
    public int errorCode;
    public SubscribeInfo info;

    public SubscribeResult(int action, SubscribeInfo info) {
        this.action = action;
        this.info = info;
    }
}
