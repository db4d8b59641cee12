package com.youku.phone.homecms.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The home page's login guide panel. It covers the page below it, so touches on the panel never
 * reach the page.
 */
public class HomeLoginGuideView extends FrameLayout {

    public HomeLoginGuideView(Context context) {
        super(context);
    }

    public HomeLoginGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLoginGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
