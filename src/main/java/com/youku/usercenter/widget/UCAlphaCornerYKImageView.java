/*
 * Makes the top-left corner of the image transparent by overriding the base view's corner drawing
 * hook with a path covering the area outside a quarter circle of radius cornerRadius, filled by a
 * CLEAR-mode paint. The path and paint live in fields and are reused on every draw.
 */
package com.youku.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * 用CLEAR模式挖出透明的左上圆角
 */
public class UCAlphaCornerYKImageView extends YKImageView{
    public Path cornerPath;
    public Paint cornerPaint;
    public int cornerRadius = DimenUtils.getDimen(R.dimen.yk_img_round_radius);

    public UCAlphaCornerYKImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public UCAlphaCornerYKImageView(Context context) {
        super(context);
    }

    @Override
    public void drawLeftUp(Canvas canvas) {
        Path path = getDrawCornerPath();
        // The outline starts at (0, r), runs 10 px past the left and top edges to (r, -10), comes
        // back to (r, 0), then arcs 90 degrees counter-clockwise to (0, r). With r = 12 the arc's
        // oval spans 0 to 24 on both axes, and the closed shape is the corner outside the circle.
        path.moveTo(0,cornerRadius);
        path.lineTo(-10,cornerRadius);
        path.lineTo(-10,-10);
        path.lineTo(cornerRadius,-10);
        path.lineTo(cornerRadius,0);
        path.arcTo(new RectF(0,0,cornerRadius*2, cornerRadius*2),-90,-90);
        path.close();
        if(cornerPaint == null){
            cornerPaint = new Paint();
            cornerPaint.setColor(Color.WHITE);
            cornerPaint.setAntiAlias(true);
            cornerPaint.setStyle(Paint.Style.FILL);
            // CLEAR zeroes the destination pixels wherever the path is filled, so the white colour
            // set above never shows.
            cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Returns the single cached Path, created on first use and emptied on later calls, so each
     * draw starts from an empty path.
     */
    private Path getDrawCornerPath() {
        if(cornerPath==null){
            cornerPath = new Path();
        }else{
            cornerPath.reset();
        }
        return cornerPath;
    }
}
