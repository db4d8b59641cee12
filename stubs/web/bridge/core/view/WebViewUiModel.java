// Stand-in for the WindVane web container SDK's web view UI model: the views laid over a web view
// while its page loads (by default a progress bar) and after the page failed to load (the error
// view the app sets). The web view tells the model when a page starts, finishes or fails.
package web.bridge.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WebViewUiModel {
    private final Context uiContext;
    private final ViewGroup webView;
    private View loadingView;
    private View errorView;
    private boolean viewsReady;
    private boolean loading;
    private boolean failed;

    public WebViewUiModel(Context context, View webView) {
        this.uiContext = context;
        this.webView = (ViewGroup) webView;
    }

    /** Builds the loading view; a subclass may put its own through setView. */
    public void setupViews() {
        ProgressBar bar = new ProgressBar(uiContext);
        bar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setView(bar);
    }

    /** The view shown while a page loads. */
    public void setView(View view) {
        hide(loadingView);
        loadingView = view;
    }

    /** The view shown after a page failed to load. */
    public void setErrorView(View view) {
        hide(errorView);
        errorView = view;
        refresh();
    }

    /** Lays the views over the web view as the page's state asks. */
    public void refresh() {
        if (loading) {
            show(loadingView);
        } else {
            hide(loadingView);
        }
        if (failed) {
            show(errorView);
        } else {
            hide(errorView);
        }
    }

    public void onPageStarted() {
        if (!viewsReady) {
            viewsReady = true;
            setupViews();
        }
        loading = true;
        failed = false;
        refresh();
    }

    public void onPageFinished() {
        loading = false;
        refresh();
    }

    public void onPageFailed() {
        loading = false;
        failed = true;
        refresh();
    }

    private void show(View view) {
        if (view != null && view.getParent() == null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            webView.addView(view, params != null ? params : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void hide(View view) {
        if (view != null && view.getParent() == webView) {
            webView.removeView(view);
        }
    }
}
