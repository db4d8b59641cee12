// Stand-in for the Weex SDK's render listener (com.taobao.weex.IWXRenderListener, shipped
// obfuscated): told when an instance's view exists, when it rendered or refreshed, and when it
// failed.
package c.i0.o0;

import android.view.View;

public interface b_2 {
    void onViewCreated(j_2 instance, View view);

    void onRenderSuccess(j_2 instance, int width, int height);

    void onRefreshSuccess(j_2 instance, int width, int height);

    void onException(j_2 instance, String errCode, String msg);
}
