// Stand-in for the WindVane web container SDK's bridge plugin base class (obfuscated d.c.b.p):
// a plugin is given its context and web view, then answers the page's calls by action name.
package d.c.b.p;

import android.content.Context;

import d.c.b.b0.b_2;

public abstract class e_2 {
    protected Context mContext;
    protected b_2 mWebView;

    public void initialize(Context context, b_2 webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /** Runs the action with its JSON parameters; false when the plugin has no such action. */
    public abstract boolean execute(String action, String params, h_2 callback);
}
