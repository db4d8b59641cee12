package app.nav;

import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;

/**
 * Opens web links of a live room ("http(s)://vku.youku.com/live/ilproom...") in the app's own
 * live room page (youku://ilproom with the same query).
 */
public class LiveNavInterceptor implements Nav.e_2 {

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            return true;
        }
        String scheme = uri.getScheme().toLowerCase();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (("http".equals(scheme) || "https".equals(scheme))
                && "vku.youku.com".equalsIgnoreCase(uri.getHost())
                && path.startsWith("/live/ilproom")) {
            String query = uri.getEncodedQuery();
            intent.setData(Uri.parse("youku://ilproom" + (query == null ? "" : "?" + query)));
        }
        return true;
    }
}
