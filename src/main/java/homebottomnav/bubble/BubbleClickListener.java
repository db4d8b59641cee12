/*
 * Click handler for a bubble: it opens the bean's jumpUrl through Nav when one is set, logs a tips
 * click with the bubble's tracking parameters, then closes the bubble, which also runs its close
 * listener.
 */
package homebottomnav.bubble;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * 气泡pop跳转
 */
public class BubbleClickListener implements View.OnClickListener {

    public final BottomBubble bubble;

    public BubbleClickListener(BottomBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onClick(View v) {
        // With no bean or an empty url the click is still tracked and the bubble still closes.
        if (bubble.bean != null && !TextUtils.isEmpty(bubble.bean.jumpUrl)) {
            new Nav(v.getContext()).k(bubble.bean.jumpUrl);
        }
        // 点击气泡tips埋点
        ServiceFacade.utControlClick("page_bnavigate_tips", "tips", bubble.trackParams);
        bubble.close();
    }
}
