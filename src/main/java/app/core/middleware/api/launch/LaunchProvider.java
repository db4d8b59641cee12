package app.core.middleware.api.launch;

import android.content.Context;

/** Opens the app's pages for other modules: a web page in the app's web view. */
public interface LaunchProvider {

    void goWebView(Context context, String url);
}
