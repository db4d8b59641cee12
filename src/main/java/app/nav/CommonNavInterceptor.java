package app.nav;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.taobao.android.nav.Nav;

import app.main.base.common.switches.TaskScheduler;

/**
 * Normalizes every link before navigation (scheme and host in lower case, "//x" made https) and
 * stops links whose scheme the app does not open.
 */
public class CommonNavInterceptor implements Nav.e_2 {

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return true;
        }
        String url = TaskScheduler.normalizeUrl(uri.toString());
        if (!TaskScheduler.isSupportedUrl(url)) {
            Log.w("CommonNavInterceptor", "unsupported link: " + url);
            return false;
        }
        if (!url.equals(uri.toString())) {
            intent.setData(Uri.parse(url));
        }
        return true;
    }
}
