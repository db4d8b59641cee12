// Stand-in for the Weex SDK's render listener (com.taobao.weex.IWXRenderListener): what a page's
// host hears of its rendering.
package app.weex.core;

import android.view.View;

public interface WeexViewListener {
    void onViewCreated(WeexInstance instance, View view);

    void onRenderSuccess(WeexInstance instance, int width, int height);

    void onRefreshSuccess(WeexInstance instance, int width, int height);

    void onException(WeexInstance instance, String errCode, String msg);
}
