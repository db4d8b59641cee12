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

    /** The same as open. */
    public void start() {
        open();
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
            if (params == null || params.isEmpty() || TextUtils.isEmpty(url)) {
                return new RouteHelper(url);
            }
            android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
            for (java.util.Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            return new RouteHelper(builder.build().toString());
        }

        /** Query parameters added to the url when it is built. */
        private java.util.Map<String, String> params;

        /** The same as putParam. */
        public RouteBuilder param(String key, String value) {
            return putParam(key, value);
        }

        /** The same as url. */
        public RouteBuilder setUrl(String url) {
            return url(url);
        }

        /** Adds a query parameter to the url (a null value is left out). */
        public RouteBuilder putParam(String key, String value) {
            if (key != null && value != null) {
                if (params == null) {
                    params = new java.util.LinkedHashMap<>();
                }
                params.put(key, value);
            }
            return this;
        }
    }
}
