package common.platform.pay.core.nav;

import android.content.Context;

/** How the pay SDK's links open in the hosting app: a web page (openUrl) or an app page (openPage). */
public interface NavCallback {
    void openUrl(Context context, String url);

    void openPage(Context context, String url);
}
