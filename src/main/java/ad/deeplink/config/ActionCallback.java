/*
 * Callback that receives a page title string through onReceivedTitle.
 */
package ad.deeplink.config;

public interface ActionCallback {
    void onReceivedTitle(String title);
}
