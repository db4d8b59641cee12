/*
 * Clips the frame layout's children to a rounded rectangle. The top two corners share one radius
 * and the bottom two share another, both set through the two setters. The radii are in design
 * units and are scaled at draw time by the display width over 750. The clip path is rebuilt on
 * every dispatchDraw from the current measured size.
 */
package com.youku.phone.cmscomponent.weex.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.logging.core.Logger2;
import app.core.debug.api.config.DebugConfig;

public class RoundCornerFrameLayout extends FrameLayout {
    /**
     * Bottom corner radius in design units. When this and radiusTop are both 0, no clipping is
     * done.
     */
    public int radiusBottom;
    public int radiusTop;
    /**
     * Must be an Activity, because dispatchDraw casts it to read the display width.
     */
    public Context context;

    public static String TAG = RoundCornerFrameLayout.class.getSimpleName();

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(radiusTop != 0 || radiusBottom != 0) {
            // Despite the variable name, this is the display width in pixels. For example, a 1080
            // wide display gives a scale of 1.44, so a radiusTop of 24 becomes 34 after the int
            // cast truncates 34.56.
            int height = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
            // radii are given for a 750 wide design
            double scale = height /750.0;
            int tempRadiusTop = (int) (radiusTop * scale);
            if(DebugConfig.isDebug()) {
                boolean logEnabled = Logger2.enabled;
            }
            int tempRadiusBottom  = (int) (radiusBottom * scale);
            if(DebugConfig.isDebug()) {
                boolean logEnabled = Logger2.enabled;
            }
            Path path = new Path();
            // Path radii come as x,y pairs per corner in the order top-left, top-right,
            // bottom-right, bottom-left. The first four values therefore round the top corners and
            // the last four the bottom corners.
            float [] radii = new float[]{tempRadiusTop, tempRadiusTop, tempRadiusTop, tempRadiusTop, tempRadiusBottom, tempRadiusBottom, tempRadiusBottom, tempRadiusBottom};
            path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), radii, Path.Direction.CW);
            // From API 26 the one-argument clip intersects with the current clip. Below API 26
            // the INTERSECT op is passed explicitly.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                canvas.clipPath(path);
            }else{
                canvas.clipPath(path, Region.Op.INTERSECT);
            }
        }
        // Children are drawn after the clip, so they are cut to the rounded shape. With both radii
        // at 0 they draw unclipped.
        super.dispatchDraw(canvas);
    }

    public void setBornerRadiusBottom(int radiusBottom){
        this.radiusBottom = radiusBottom;
        if(DebugConfig.isDebug()) {
            boolean logEnabled = Logger2.enabled;
        }
    }

    public void setBornerRadiusTop( int radiusTop){
        this.radiusTop = radiusTop;
        if(DebugConfig.isDebug()) {
            boolean logEnabled = Logger2.enabled;
        }
    }
}
