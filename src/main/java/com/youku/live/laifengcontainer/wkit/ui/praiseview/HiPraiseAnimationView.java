package com.youku.live.laifengcontainer.wkit.ui.praiseview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The live room's praise view: the bubbles of its adapter float up over the room. It redraws
 * itself while the adapter still has something to draw.
 */
public class HiPraiseAnimationView extends View {

    /** Draws the view's items for one frame; true while items remain. */
    public interface Adapter {
        boolean draw(Canvas canvas, long currentTime);
    }

    public Adapter adapter;

    public HiPraiseAnimationView(Context context) {
        super(context);
    }

    public HiPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Adapter current = this.adapter;
        if (current != null && current.draw(canvas, SystemClock.uptimeMillis())) {
            postInvalidateOnAnimation();
        }
    }
}
