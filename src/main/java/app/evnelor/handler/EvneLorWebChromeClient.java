package app.evnelor.handler;

import android.content.Context;
import android.webkit.ConsoleMessage;

import com.youku.evnelor.view.EvneLorWebView;

import d.c.b.b0.f_2;

/**
 * Chrome client for a EvneLor web view. Every console message is passed to that view's log before
 * the base client handles it.
 */
public class EvneLorWebChromeClient extends f_2 {
    /**
     * The outer WebView
     */
    public final EvneLorWebView webView;

    /**
     * Constructor
     *
     * @param webView   the outer web view
     * @param popupView the context passed to the base client
     */
    public EvneLorWebChromeClient(final EvneLorWebView webView, final Context popupView) {
        super(popupView);
        this.webView = webView;
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        EvneLorWebView.logConsoleMessage(this.webView, consoleMessage);
        // The result comes from the base client, so logging never changes whether the message
        // counts as handled.
        return super.onConsoleMessage(consoleMessage);
    }
}
