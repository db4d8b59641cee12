/*
 * Forwards each page title the web view reports to H5HalfScreenCard.updateTitle, which filters out
 * unusable titles before setting the card's title text, then logs it; the base class handling runs
 * first.
 */
package detail.halfscreen.h5card;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class H5ChromeClient extends WebChromeClient {

    public final H5HalfScreenCard card;

    public H5ChromeClient(H5HalfScreenCard card) {
        this.card = card;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        H5HalfScreenCard.updateTitle(card, title);
        Logger2.logVerbose("H5HalfScreenCard", MiscUtils.concat("onReceivedTitle:", title));
    }
}
