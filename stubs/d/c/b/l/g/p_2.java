// Stand-in for the WindVane web container SDK's UC web view client (shipped obfuscated as
// d.c.b.l.g.p): a UC WebViewClient that keeps the context it was made for.
package d.c.b.l.g;

import android.content.Context;

import com.uc.webview.export.WebViewClient;

public class p_2 extends WebViewClient {
    public Context mContext;

    public p_2(Context context) {
        this.mContext = context;
    }
}
