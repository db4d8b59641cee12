package app.core.feed.smallvideo.util;

/**
 * Follows the user's VIP state for a feed page: the state seen when the page was last hidden,
 * and the pay broadcasts received while it was shown.
 */
public class VipStateTracker {
    public VipStateAdapter adapter;
    public PayResultReceiver receiver;
    /** True while the page is hidden. */
    public boolean stopped;
    /** The VIP state when the page was last hidden (or last found changed). */
    public boolean isVip;

    /** Told when the VIP state differs from the one kept. */
    public interface VipStateCallback {
        void onVipStateChanged(boolean isVip);
    }

    /** Told of a pay broadcast (its action) that arrived while the page was shown. */
    public interface VipStateAdapter {
        default void onPayResult(String action) {
        }
    }

    public void onPayResult(String action) {
        if (!stopped && adapter != null) {
            adapter.onPayResult(action);
        }
    }
}
