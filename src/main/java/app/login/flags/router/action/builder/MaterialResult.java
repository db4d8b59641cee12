package app.login.flags.router.action.builder;

import android.content.Context;
import android.net.Uri;

import com.taobao.android.nav.Nav;

import app.context.AppContext;

/**
 * Opens an app link built with a MaterialItem: the item gathers the page's uri and its query
 * parameters, and open() navigates to it (only when the item allows the jump).
 */
public class MaterialResult {
    public final Uri uri;
    public MaterialItem materialItem;

    public MaterialResult(Uri uri) {
        this.uri = uri;
    }

    /** Navigates to the uri with the application context; nothing happens when the jump is off. */
    public void open() {
        if (materialItem != null && !materialItem.jumpEnabled) {
            return;
        }
        Context context = AppContext.getAppContext();
        if (context == null || uri == null) {
            return;
        }
        new Nav(context).i(uri);
    }

    /** The link being built: its uri builder, its parameters and whether it may be opened. */
    public static class MaterialItem {
        public Uri.Builder uriBuilder;
        public boolean jumpEnabled;

        /** Starts a new link: no uri yet, no jump until allowed. */
        public void prepare() {
            uriBuilder = null;
            jumpEnabled = false;
        }

        public MaterialItem putString(String key, String value) {
            if (uriBuilder != null && key != null && value != null) {
                uriBuilder.appendQueryParameter(key, value);
            }
            return this;
        }

        public MaterialItem putInt(String key, int value) {
            return putString(key, String.valueOf(value));
        }
    }
}
