/*
 * Passes each page title the web view receives to the half-screen panel given at construction,
 * after the base client has handled it.
 */
package app.seltenex.room.dialog;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class UserCardWebChromeClient extends WebChromeClient {
    public final HalfScreenPanel halfScreenPanel;

    public UserCardWebChromeClient(HalfScreenPanel halfScreenPanel) {
        this.halfScreenPanel = halfScreenPanel;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        HalfScreenPanel.updateTitle(this.halfScreenPanel, title);
    }
}
