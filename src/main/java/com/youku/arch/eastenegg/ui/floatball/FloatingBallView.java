package com.youku.arch.eastenegg.ui.floatball;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.arch.eastenegg.ui.DebugLabActivity;

import app.core.arch.debug.floatball.window.FloatBallManager;

/**
 * The floating debug ball: drag it anywhere, tap it to open the debug lab.
 */
public class FloatingBallView extends TextView {

    private float downRawX;
    private float downRawY;
    private int startX;
    private int startY;
    private boolean moved;

    public FloatingBallView(Context context) {
        super(context);
        setText("DEBUG");
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC333333);
        setBackground(background);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    moved = true;
                }
                params.x = startX + dx;
                params.y = startY + dy;
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
                FloatBallManager.position.set(params.x, params.y);
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    Intent intent = new Intent(getContext(), DebugLabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
