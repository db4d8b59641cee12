package com.youku.danmaku.interact.plugin.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The settings panel's page showing the danmaku convention (a web page). Links open inside the
 * page; the back key goes back in the page's history first and then closes the page through the
 * listener.
 */
public class BarrageConventionView extends FrameLayout {

    /** Told when the user leaves the convention page. */
    public interface ConventionListener {
        void onBack();
    }

    public final WebView webView;
    /** Keeps navigation inside webView. */
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }
    };
    public ConventionListener listener;

    public BarrageConventionView(Context context) {
        this(context, null);
    }

    public BarrageConventionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusableInTouchMode(true);
    }

    public void setStatusCallback(ConventionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            if (listener != null) {
                listener.onBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
