/*
 * Runnable that holds a wrapper, a script and a result callback, so the script can be evaluated
 * later on whatever thread runs it, which for a WebView must be the UI thread.
 */
package app.h5.container.internal;

import android.webkit.ValueCallback;

import com.hihonor.hm.h5.container.WebViewWrapper;

// 执行JS并回调结果
public final class EvaluateJsTask implements java.lang.Runnable {
    public final WebViewWrapper wrapper;
    public final String script;
    public final ValueCallback callback;

    public EvaluateJsTask(WebViewWrapper wrapper, String script, ValueCallback callback) {
        this.wrapper = wrapper;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public final void run() {
        WebViewWrapper webViewWrapper = this.wrapper;
        String js = this.script;
        ValueCallback resultCallback = this.callback;
        // evaluateJavascript accepts a null callback, so a task built without one still runs the
        // script and drops its result.
        webViewWrapper.webView.evaluateJavascript(js, resultCallback);
    }
}
