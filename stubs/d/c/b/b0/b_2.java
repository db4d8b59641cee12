// Stand-in for the WindVane web container SDK's web view interface (shipped obfuscated as
// d.c.b.b0.b): what both of its web views (system and UC) offer to the bridge: running script in
// the page, the page's address and the view's context.
package d.c.b.b0;

import android.content.Context;
import android.webkit.ValueCallback;

public interface b_2 {
    void evaluateJavascript(String script, ValueCallback<String> callback);

    String getUrl();

    Context getContext();

    /** The web view as an Android view (both web views are views themselves). */
    default android.view.View getView() {
        return this instanceof android.view.View ? (android.view.View) this : null;
    }
}
