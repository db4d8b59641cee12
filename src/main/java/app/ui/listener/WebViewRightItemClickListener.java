package app.ui.listener;

import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.view.View;

import com.youku.ui.activity.WebViewActivity;

/**
 * 导航栏右侧按钮点击监听器
 *
 */
public class WebViewRightItemClickListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public WebViewRightItemClickListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WVStandardEventCenter.postNotificationToJS(activity.webView, "WV.Event.RightItem.Click", "{}");
    }
}
