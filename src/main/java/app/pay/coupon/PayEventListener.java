package app.pay.coupon;

/**
 * Marker type. Callers cast array elements to the plugin pay event callback before use.
 */
public interface PayEventListener {
}
