// Stand-in for the WindVane web container SDK's UC chrome client (shipped obfuscated as
// d.c.b.l.g.n): a UC WebChromeClient that keeps the context it was made for.
package d.c.b.l.g;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

public class n_2 extends WebChromeClient {
    public Context mContext;

    public n_2(Context context) {
        this.mContext = context;
    }
}
