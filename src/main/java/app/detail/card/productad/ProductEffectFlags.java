/*
 * Holds one static on/off flag for product-effect ads, false until set.
 */
package app.detail.card.productad;

public class ProductEffectFlags {
    public static boolean enabled;
}
