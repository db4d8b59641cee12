// Stand-in for the Alibaba security verification SDK (com.alibaba.verificationsdk.ui, outside
// SDK): the block the user drags in the slide check. It draws itself as a filled square centred on
// (currentX, currentY); status is -1 when reset, 0 while dragged.
package com.alibaba.verificationsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class SlideBlockView extends View {
    public float initX;
    public float initY;
    public float currentX;
    public float currentY;
    /** Half the block's side, also how close to an edge a drag may come. */
    public int radiusTouch = 40;
    public int status = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideBlockView(Context context) {
        super(context);
        paint.setColor(0xFF3A8CFF);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRadiusTouch() {
        return radiusTouch;
    }

    public float getInitLeft() {
        return initX - radiusTouch;
    }

    public float getInitRight() {
        return initX + radiusTouch;
    }

    public float getInitTop() {
        return initY - radiusTouch;
    }

    public float getInitBottom() {
        return initY + radiusTouch;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(currentX - radiusTouch, currentY - radiusTouch, currentX + radiusTouch, currentY + radiusTouch, paint);
    }
}
