package lib.core.web.host;

import ext.browser.engine.view.WebViewWrapper2;

/** A page that shows a web view: its web view, and the background shown while the page loads. */
public interface WebViewHost {
    /** The web view; null before it is created. */
    WebViewWrapper2 getWebView();

    /** Hides the loading background, if one is shown. */
    void hideLoadingBackground();
}
