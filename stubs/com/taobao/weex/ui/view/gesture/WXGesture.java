// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: the touch handler a
// component puts on its host view; it turns touches into gestures and lets them through.
package com.taobao.weex.ui.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

public class WXGesture extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    /** The component whose host view is touched. */
    public final WXComponent component;
    public final GestureDetector detector;

    public WXGesture(WXComponent component, Context context) {
        this.component = component;
        this.detector = context == null ? null : new GestureDetector(context, this);
    }

    /** Feeds the touch to the detector; the touch is not consumed, so the view still gets it. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector != null) {
            detector.onTouchEvent(event);
        }
        return false;
    }
}
