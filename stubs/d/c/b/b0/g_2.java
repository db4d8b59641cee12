// Stand-in for the WindVane web container SDK's page client for the system web view (shipped
// obfuscated as d.c.b.b0.g): an android.webkit.WebViewClient that keeps its context.
package d.c.b.b0;

import android.content.Context;
import android.webkit.WebViewClient;

public class g_2 extends WebViewClient {
    public Context mContext;

    public g_2(Context context) {
        this.mContext = context;
    }
}
