// Stand-in for the Weex SDK's render listener (com.taobao.weex.IWXRenderListener under its shipped
// package): what a page's host hears of its rendering; the same calls as app.weex.core.WeexViewListener.
package lib.render.sdk;

import app.weex.core.WeexViewListener;

public interface WeexRenderListener extends WeexViewListener {
}
