/*
 * Navigation contract for opening web views, login, playback, a user channel, a VIP pay screen and
 * the main page with a tab index, extras and a clear-top flag.
 */
package c.q0.u2.api.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public interface NavigationService {
    void goAdWebView(Context context, String url, Map<String, String> params);

    /**
     * The ForResult variants take an Activity and a request code, following the Android result
     * pattern in which the returned result is matched by that code in the given activity.
     */
    void goInteractionWebViewForResult(Activity activity, String url, Bundle extras, int requestCode);

    void goLogin(Context context);

    void goLoginForResult(Activity activity, int requestCode, String from);

    void goPlay(Context context, String videoId);

    void goUserChannel(Context context, String userId, String userName, String from);

    void goVipProductPayActivty(Activity activity);

    void goWebView(Context context, String url);

    void navToMainPage(Context context, int tabIndex, Bundle extras, String from, boolean clearTop);
}
