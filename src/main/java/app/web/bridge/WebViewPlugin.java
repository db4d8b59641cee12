package app.web.bridge;

import android.app.Activity;

import com.youku.interaction.views.WebViewWrapper;

/** The UI calls of a web page shown in a fragment's container (close, title bar, share info ...). */
public class WebViewPlugin extends UiJsBridge {
    public final Activity activity;

    public WebViewPlugin(Activity activity, WebViewWrapper webViewWrapper) {
        super(webViewWrapper);
        this.activity = activity;
    }
}
