/*
 * A WVUCWebView subclass that records whether a touch-down has ever reached it and can stop
 * forwarding touches to the base dispatch. hasTouched becomes true on the first ACTION_DOWN and is
 * never reset in this class. While interceptTouch is false, the method reports the event as
 * unhandled.
 */
package com.youku.noveladsdk.base.ui.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdWVUCWebView extends WVUCWebView {
    public boolean interceptTouch = true;
    public boolean hasTouched;

    public AdWVUCWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean coreDispatchTouchEvent(MotionEvent event) {
        event.getAction();
        // hasTouched is set even while dispatch is disabled, because this check runs before the
        // interceptTouch test.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !hasTouched) {
            hasTouched = true;
        }
        // When disabled, touch events are swallowed instead of dispatched
        if (interceptTouch) {
            return super.coreDispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        interceptTouch = interceptTouchEvent;
    }
}
