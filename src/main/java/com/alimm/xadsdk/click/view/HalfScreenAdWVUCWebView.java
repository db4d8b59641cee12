/*
 * Web view that records whether the user has touched it: the first ACTION_DOWN sets
 * webViewClicked, the flag stays true until setWebViewClicked clears it, and every event is still
 * passed to the superclass.
 */
package com.alimm.xadsdk.click.view;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.MotionEvent;

public class HalfScreenAdWVUCWebView extends WVUCWebView {
    public boolean webViewClicked;
    public HalfScreenAdWVUCWebView(Context context) {
        super(context);
    }

    @Override
    public boolean coreDispatchTouchEvent(MotionEvent ev) {

        ev.getAction();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!webViewClicked) {
                webViewClicked = true;
            }
        }
        return super.coreDispatchTouchEvent(ev);
    }

    public void setWebViewClicked(boolean webViewClicked) {
        this.webViewClicked = webViewClicked;
    }
}
