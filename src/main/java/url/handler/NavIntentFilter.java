/*
 * Nav hook, registered by the WebUrlHandler constructor, that sets the intent action from its data
 * string and always returns true. The constructor ignores its argument.
 */
package url.handler;

import android.content.Intent;

import com.taobao.android.nav.Nav;

/**
 * Nav跳转前设置Intent的Action，lfsdk://开头的使用SDK的Action，其它使用VIEW
 */
public class NavIntentFilter implements Nav.e_2 {
    public NavIntentFilter(WebUrlHandler activityScanHandler) {
    }

    @Override
    public boolean beforeNavTo(Intent intent) {
        if (intent.getDataString().startsWith("lfsdk://")) {
            intent.setAction("com.youku.laifeng.sdk.SCHEME");
        } else {
            intent.setAction("android.intent.action.VIEW");
        }
        return true;
    }
}
