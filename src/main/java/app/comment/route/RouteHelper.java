package app.comment.route;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;

import com.taobao.android.nav.Nav;

/**
 * Opens a comment's link (an H5 page or an app scheme) from outside a page, with the application
 * context.
 */
public class RouteHelper {
    public final String url;

    RouteHelper(String url) {
        this.url = url;
    }

    /** Opens the url; an empty url or no application context does nothing. */
    public void open() {
        Context context = AppContext.getAppContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Nav(context).k(url);
    }

    public static class RouteBuilder {
        private String url;

        public RouteBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RouteHelper build() {
            return new RouteHelper(url);
        }
    }
}
