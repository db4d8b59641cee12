package app.video.flutter.host.route.match;

import android.net.Uri;

/**
 * Which links a flutter page shows: the app's flutter deep links (youku://flutter/...), which the
 * navigator hands to the flutter host instead of a web page.
 */
public class FlutterRouter {

    public static boolean canOpen(Uri uri) {
        return uri != null && "youku".equalsIgnoreCase(uri.getScheme()) && "flutter".equalsIgnoreCase(uri.getHost());
    }
}
