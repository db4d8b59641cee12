package c.q0.u2.api.app.stream;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

/**
 * The app's own tracking calls beside AppAnalyticsProvider's: the start page stages, scanning a
 * view for exposure, page appearance and the session of a page.
 */
public interface YoukuAnalyticsProvider {
    /** A page opened from an outside link (uri) was created. */
    void AppStartPageCreate(Activity activity, Uri uri);

    /** Looks for exposed views under view now. */
    void scanView(View view);

    void pageAppear(Object page);

    /** The next page coming back on screen is not counted as a page view. */
    void skipNextPageBack();

    void startSessionForUt(Activity activity, String pageName, HashMap<String, String> map);
}
