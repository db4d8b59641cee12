/*
 * Applies urls that start with "ykdebug" to DebugSettings, and for some of them also passes the
 * parsed Uri to Nav.i. Urls that contain "debug_jump_page=local" are claimed with whatever Nav.i
 * returns.
 */
package url.handler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.debug.settings.DebugSettings;

import com.taobao.android.nav.Nav;

/**
 * debug下通过配置URL来打开调试选项
 */
public class DebugSchemeHandler extends UrlHandler {
    @Override
    public boolean handle(Activity activity, String url) {
        // Any "ykdebug" url returns true, even with no navigation. Example: one containing neither
        // "play?" nor "ykdebug?" only updates the settings.
        if (url != null && url.startsWith("ykdebug")) {
            DebugSettings.applyDebugUrl(url);
            try {
                if (url.contains("play?")) {
                    Nav nav = new Nav(activity);
                    nav.i( Uri.parse(url) );
                } else if (url.contains("ykdebug?")) {
                    Nav nav = new Nav(activity);
                    nav.i( Uri.parse(url) );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // A null or empty url skips this check and returns false.
        if (!TextUtils.isEmpty(url)) {
            // 扫码打开本地页面
            if (url.contains("debug_jump_page=local")) {
                Nav nav = new Nav(activity);
                return nav.i( Uri.parse(url) );
            }
        }
        return false;
    }

}
