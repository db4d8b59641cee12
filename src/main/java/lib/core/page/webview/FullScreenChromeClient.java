package lib.core.page.webview;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youku.interaction.views.WebViewWrapper;
import com.youku.ui.fragment.WebViewFragment;

/**
 * Chrome client of a web fragment: a page's video going fullscreen is shown in the fragment's
 * fullscreen container in landscape, and leaving fullscreen restores the page. File pickers go
 * to the container's own chrome client.
 */
public class FullScreenChromeClient extends WebChromeClient {
    public final WebViewFragment fragment;
    public final WebViewWrapper webViewWrapper;

    public FullScreenChromeClient(WebViewFragment fragment, WebViewWrapper webViewWrapper) {
        this.fragment = fragment;
        this.webViewWrapper = webViewWrapper;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (fragment.activity == null || fragment.fullScreenContainer == null || fragment.rootContainer == null) {
            callback.onCustomViewHidden();
            return;
        }
        fragment.customViewCallback = callback;
        fragment.lastToggleTime = System.currentTimeMillis();
        fragment.fullScreenContainer.removeAllViews();
        fragment.fullScreenContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (fragment.fullScreenContainer.getParent() == null) {
            fragment.rootContainer.addView(fragment.fullScreenContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        fragment.fullScreenContainer.setVisibility(View.VISIBLE);
        fragment.fullScreenContainer.requestFocus();
        webViewWrapper.getWebView().setVisibility(View.INVISIBLE);
        fragment.setFullScreenFlag(true);
        fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        WebViewFragment.exitFullScreen(fragment, true);
        fragment.customViewCallback = null;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return webViewWrapper.getWebChromeClient().onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
