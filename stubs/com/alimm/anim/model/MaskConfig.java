// Stand-in for the ad animation SDK's layer mask (com.alimm.anim.model): a rectangle in design
// pixels that clips the layer with a Region.Op (by ordinal).
package com.alimm.anim.model;

import android.graphics.Path;

public class MaskConfig {
    private float[] rect;
    private int op;

    public void setRect(float[] rect) {
        this.rect = rect;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getOp() {
        return op;
    }

    /** The mask's rectangle (left, top, right, bottom) scaled to the view; empty without one. */
    public Path getClipPath(float scaleX, float scaleY) {
        Path path = new Path();
        if (rect != null && rect.length >= 4) {
            path.addRect(rect[0] * scaleX, rect[1] * scaleY, rect[2] * scaleX, rect[3] * scaleY, Path.Direction.CW);
        }
        return path;
    }
}
