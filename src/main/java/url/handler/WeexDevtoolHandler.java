/*
 * Runs only when AppContextHolder.weexDevtoolEnabled is on. A url with query wh_weex=true is
 * passed to Nav.k. Otherwise, a path of "/devtool_fake.html" with a non-empty _wx_devtool query
 * sends a broadcast that carries that value as debug_server_host. The handler returns true only
 * for these two cases.
 */
package url.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import base.common.AppContextHolder;

import com.taobao.android.nav.Nav;

/**
 * 扫码进行Weex调试的URL格式
 */
public class WeexDevtoolHandler extends UrlHandler {
    @Override
    public boolean handle(Activity activity, String url) {
        // When disabled, the url is not parsed at all.
        if (!AppContextHolder.weexDevtoolEnabled) {
            return false;
        }
        boolean handled = false;
        try {
            Uri uri = Uri.parse(url);
            String debugServerValue = uri.getQueryParameter("wh_weex");
            if ("true".equals(debugServerValue)) {
                // weex调试
                Nav nav = new Nav(activity);
                nav.k(url );
                handled = true;
            }
            // The broadcast branch is tried only if the wh_weex check did not claim the url.
            if (!handled) {
                String path = uri.getPath();
                if (path.equals("/devtool_fake.html") && !TextUtils.isEmpty(uri.getQueryParameter("_wx_devtool"))) {
                    String debugServer = uri.getQueryParameter("_wx_devtool");
                    Intent intent = new Intent();
                    intent.setAction("com.youku.weex.intent.devtools");
                    intent.putExtra("debug_server_host", debugServer );
                    activity.sendBroadcast(intent);
                    handled = true;
                }
            }
        } catch (Exception ex) {
        }
        return handled;
    }
}
