package node.page.support;

import android.net.Uri;
import android.os.Bundle;

import app.task.util.AppUtils2;

import com.youku.arch.eastenegg.DebugModule;

/**
 * Query parameters are parsed from the URI on first access and cached. Once bundle is set, later
 * changes to uri are not reflected.
 */
public class NodeUriParams {

    public Uri uri;
    public Bundle bundle;

    public NodeUriParams(Uri u) {
        this.uri = u;
    }

    /**
     * Returns "" only when there is no bundle. A bundle without "title" gives null.
     */
    public String getTitle() {
        String title = "";
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            title = theBundle.getString("title");
        }
        return title;
    }

    /**
     * This and the other string getters return null when there is no URI or the key is absent.
     */
    public String getApiName() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("apiName");
        }
        return null;
    }

    public String getNodeKey() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("nodeKey");
        }
        return null;
    }

    public String getMscode() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("mscode");
        }
        return null;
    }

    public String getBizKey() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("bizKey");
        }
        return null;
    }

    /**
     * Whether the URI names a biz key at all (even an empty one, which stands for the client's
     * default biz).
     */
    public boolean isUseBizKey() {
        Bundle theBundle = getBundle();
        return theBundle != null && theBundle.containsKey("bizKey");
    }

    /** The page name the URI gives for tracking, or null. */
    public String getPageName() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("pageName");
        }
        return null;
    }

    /** The key of the channel the page opens on, or null. */
    public String getChannelKey() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("channelKey");
        }
        return null;
    }

    /** The URI the page was opened with, as text (null without a URI). */
    public String getSchemeStr() {
        return getUriString();
    }

    /** The URI's query parameters (null without a URI). */
    public Bundle getSchemeBundle() {
        return getBundle();
    }

    public String getBizContext() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("bizContext");
        }
        return null;
    }

    @Deprecated
    public String getBizConfig() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("bizConfig");
        }
        return null;
    }

    public String getDisableRefresh() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("disableRefresh");
        }

        return null;
    }
    
    public String getSource() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("source");
        }

        return null;
    }

    public String getUriString() {
        if (uri != null) {
            return uri.toString();
        }

        return null;
    }

    /**
     * Parses only while bundle is null, so a null parse result is tried again on the next call.
     */
    public Bundle getBundle() {
        if (bundle == null && uri != null) {
            bundle = AppUtils2.parseQueryBundle(uri);
        }
        return bundle;
    }

    /**
     * Only the exact string "1" counts as true. "true" or "01" give false.
     */
    @Deprecated
    public boolean isChecked() {
        Bundle theBundle = getBundle();
        if (theBundle == null) {
            return false;
        }
        return "1".equals(theBundle.getString("isChecked"));
    }

    /**
     * Only the exact string "1" counts as true.
     */
    public boolean isChannel() {
        Bundle theBundle = getBundle();
        if (theBundle == null) {
            return false;
        }
        return "1".equals(theBundle.getString("isChannel"));
    }

    /**
     * Gives -1 when there is no bundle or no nav_style key. A present key is parsed with 0 as its
     * fallback.
     */
    public int getNavStyle() {
        return (getBundle() != null && getBundle().containsKey("nav_style")) ? DebugModule.parseIntOrDefault(bundle.getString("nav_style"), 0) : -1;
    }

    /**
     * The number of tabs the link says the page has; 0 when it names none.
     */
    public int getTabCount() {
        return (getBundle() != null && getBundle().containsKey("tabCount")) ? DebugModule.parseIntOrDefault(bundle.getString("tabCount"), 0) : 0;
    }

    /** The node type the link names ("nodeType"), or null. */
    public String getNodeType() {
        Bundle theBundle = getBundle();
        if (theBundle != null) {
            return theBundle.getString("nodeType");
        }
        return null;
    }

    /** Key of the page's remembered presenter type: the node key, with "&" and the node type when there is one. */
    public String getCacheKey() {
        String key = getNodeKey();
        String type = getNodeType();
        if (key != null && type != null && type.length() > 0) {
            return key + "&" + type;
        }
        return key;
    }
}
