// Stand-in for the Alibaba security verification SDK (com.alibaba.verificationsdk.ui, outside
// SDK): records the drag trace of the slide check (time and position of each move).
package com.alibaba.verificationsdk.ui;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TraceRecorder {
    public final List<float[]> points = new ArrayList<>();

    public void putNoCaptchaTraceRecord(MotionEvent event) {
        points.add(new float[]{event.getEventTime(), event.getX(), event.getY()});
    }
}
