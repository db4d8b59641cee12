// Stand-in for the Weex SDK's page instance (com.taobao.weex.WXSDKInstance), whose engine cannot
// run here: the instance a Weex page and its native modules share, holding the page's context.
package app.weex.core;

import android.content.Context;

public class WeexInstance {
    /** The page's context. */
    public Context context;
    /** The same context, under the name the SDK's shipped (obfuscated) build gives the field. */
    public Context s;

    public WeexInstance() {
    }

    public WeexInstance(Context context) {
        this.context = context;
        this.s = context;
    }

    /** Ends the page: the instance lets go of its context. */
    public void destroy() {
        this.context = null;
        this.s = null;
    }
}
