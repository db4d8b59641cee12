// Stand-in for the PHA container SDK's page (shipped obfuscated as c.i0.y.a.y.b.g): one page of a
// PHA app, drawn by a view; reload loads it again. Here the page is a web view.
package c.i0.y.a.y.b;

import android.view.View;
import android.webkit.WebView;

public class g_2 {
    private final View view;

    public g_2(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void reload() {
        if (view instanceof WebView) {
            ((WebView) view).reload();
        }
    }
}
