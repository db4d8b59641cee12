/*
 * Implements NavHandler by passing the trimmed URL to the navigation library.
 */
package app.evnelor.impl.nav;

import android.content.Context;

import app.evnelor.api.NavHandler;

import com.taobao.android.nav.Nav;

/**
 * desc: 弹层跳转业务，通过nav实现
 */
public class NavJumper implements NavHandler {

    public boolean openUrl(Context context, String url) {
        try {
            // A null URL, or any exception during navigation, is printed and reported as false.
            return new Nav(context).k(url.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
