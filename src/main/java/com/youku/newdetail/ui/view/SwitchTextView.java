package com.youku.newdetail.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

/**
 * A text view that switches between titles. The width of each title is measured off the main
 * thread (app.detail.select.SwitchTextLoader) and written back through handler into textSizeMap.
 */
public class SwitchTextView extends TextView {

    /** The main-thread handler that measurements are posted back on. */
    public Handler handler;
    /** Title to its measured width in pixels; replaced as a whole when a new measurement arrives. */
    public HashMap textSizeMap = new HashMap();

    public SwitchTextView(Context context) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public SwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** The width in pixels the title takes with this view's paint. */
    public float measureText(String title) {
        return getPaint().measureText(title);
    }
}
