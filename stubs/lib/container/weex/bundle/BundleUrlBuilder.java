// Stand-in for the Weex container's bundle url builder (outside SDK): the url a page's bundle is
// loaded from, the one its "_wx_tpl" parameter names or else the page url itself.
package lib.container.weex.bundle;

import android.net.Uri;
import android.text.TextUtils;

import app.weex.core.WeexInstance;

import java.util.Map;

public class BundleUrlBuilder {

    public static String build(String url, WeexInstance instance, Map<String, Object> options) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String template = Uri.parse(url).getQueryParameter("_wx_tpl");
        return TextUtils.isEmpty(template) ? url : template;
    }
}
