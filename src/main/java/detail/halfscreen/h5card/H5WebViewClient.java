/*
 * When a page finishes loading, reads the web view's current title and passes it to
 * H5HalfScreenCard.updateTitle for the card given at construction, then logs it. The card installs
 * this client only when it was given no usable title, so the loaded page supplies one.
 */
package detail.halfscreen.h5card;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class H5WebViewClient extends WebViewClient {

    public final H5HalfScreenCard card;

    public H5WebViewClient(H5HalfScreenCard card) {
        this.card = card;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view != null) {
            H5HalfScreenCard.updateTitle(card, view.getTitle());
            Logger2.logVerbose("H5HalfScreenCard", MiscUtils.newStringBuilder("onPageFinished:")
                            .append(view.getTitle())
                            .toString());
        }
    }
}
