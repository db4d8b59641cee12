// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.framework.pha.core): its
// router, which decides where a link opens.
package app.framework.pha.core.router;

import android.net.Uri;
import android.text.TextUtils;

public class PhaHelper {
    public static final String TAG = "PHA";

    /** Route targets. */
    public static final int TARGET_WEB = 0;
    public static final int TARGET_PHA = 1;

    public static class Router {
        public static final Router instance = new Router();

        /**
         * Where uri opens: in the PHA container when it asks for it (unic_co=pha, in the link or,
         * when nested, in its "url" parameter), else as a web page.
         */
        public int resolveTarget(Uri uri, boolean nested) {
            if (uri == null) {
                return TARGET_WEB;
            }
            if (TextUtils.equals("pha", uri.getQueryParameter("unic_co"))) {
                return TARGET_PHA;
            }
            if (nested) {
                String inner = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(inner)) {
                    return resolveTarget(Uri.parse(inner), false);
                }
            }
            return TARGET_WEB;
        }
    }
}
