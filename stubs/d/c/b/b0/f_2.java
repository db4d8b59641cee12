// Stand-in for the WindVane web container SDK's chrome client for the system web view (shipped
// obfuscated as d.c.b.b0.f): an android.webkit.WebChromeClient that keeps its context.
package d.c.b.b0;

import android.content.Context;
import android.webkit.WebChromeClient;

public class f_2 extends WebChromeClient {
    public Context mContext;

    public f_2(Context context) {
        this.mContext = context;
    }
}
