package app.evnelor.handler;

import android.content.Context;
import android.webkit.ConsoleMessage;

import com.youku.evnelor.view.EvneLorWebView;

import d.c.b.b0.f_2;

/**
 * Same console logging as EvneLorWebChromeClient, but built on the bridge chrome client. Keep
 * both in step when changing how messages are logged.
 */
public class EvneLorWebChromeClientCompat extends f_2 {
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
    public EvneLorWebChromeClientCompat(final EvneLorWebView webView, final Context popupView) {
        super(popupView);
        this.webView = webView;
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        EvneLorWebView.logConsoleMessage(this.webView, consoleMessage);
        return super.onConsoleMessage(consoleMessage);
    }

}
