package webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * A JavaScript interface object put into a web page under getName(); the web view sets its
 * context and itself on it. getType() is the request code of the permission requests it makes
 * (setup() runs again once they are answered).
 */
public abstract class BaseJsHost {
    public WeakReference<Context> contextRef;
    public WeakReference<IWebView> webViewRef;

    public abstract String getName();

    public abstract int getType();

    /** Continues the work that waited for permissions. */
    public void setup() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public IWebView getIWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }

    /** The activity showing the page: the web view's, else the context when it is one. */
    public Activity getActivity2() {
        IWebView webView = getIWebView();
        Activity activity = webView == null ? null : webView.getActivity();
        if (activity == null && contextRef != null && contextRef.get() instanceof Activity) {
            activity = (Activity) contextRef.get();
        }
        return activity;
    }
}
