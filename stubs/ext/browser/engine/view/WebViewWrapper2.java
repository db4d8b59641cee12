// Stand-in for the browser engine's web view (ext.browser.engine.view): the system WebView, which
// is itself the view to lay out.
package ext.browser.engine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class WebViewWrapper2 extends WebView {

    public WebViewWrapper2(Context context) {
        super(context);
    }

    public WebViewWrapper2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view that shows the page (this web view). */
    public View getView() {
        return this;
    }
}
