package app.pay.coupon;

/**
 * Told of the actions taken on a pay view.
 */
public interface PayEventListener {

    /** A pay view action ("play_start", "user_start_play", ...) happened; params may be null. */
    void onPayEvent(String action, java.util.Map<String, Object> params);
}
