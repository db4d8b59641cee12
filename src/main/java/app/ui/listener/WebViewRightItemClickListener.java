/*
 * Passes taps on the navigation bar's right button to the page's JavaScript, posting the
 * WV.Event.RightItem.Click event with an empty JSON payload through the WindVane event center.
 */
package app.ui.listener;

import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.view.View;

import com.youku.ui.activity.WVWebViewActivity;

/**
 * 导航栏右侧按钮点击监听器
 *
 */
public class WebViewRightItemClickListener implements View.OnClickListener {

    public final WVWebViewActivity activity;

    public WebViewRightItemClickListener(WVWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WVStandardEventCenter.postNotificationToJS(activity.webView, "WV.Event.RightItem.Click", "{}");
    }
}
