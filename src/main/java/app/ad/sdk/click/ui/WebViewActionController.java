package app.ad.sdk.click.ui;

import ad.deeplink.config.ActionCallback;

/**
 * Hooks of a landing-page web view that the page's host acts on.
 */
public class WebViewActionController {

    /** A landing-page callback told when the web view's full-screen custom view changes. */
    public abstract static class ActionCallbackImpl implements ActionCallback {
        public abstract void onCustomViewShown();
    }
}
