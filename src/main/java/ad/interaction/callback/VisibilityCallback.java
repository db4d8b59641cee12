/*
 * Told true when ad content becomes visible and false when the view is released.
 */
package ad.interaction.callback;

public interface VisibilityCallback {

    void onVisibilityChanged(boolean visible);
}
