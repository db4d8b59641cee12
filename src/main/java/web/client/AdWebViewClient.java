package web.client;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the ad landing pages: http(s) pages load in the view; any other scheme (an
 * app's deep link, tel:, mailto:) is handed to the app that handles it, and is dropped when none
 * does.
 */
public class AdWebViewClient extends WebViewClient {
    public final Context context;

    public AdWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException ignored) {
            // no app takes the scheme: nothing opens
        }
        return true;
    }
}
