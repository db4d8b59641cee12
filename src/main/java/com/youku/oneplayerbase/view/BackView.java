package com.youku.oneplayerbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** The player's back button (a white arrow), sized for the small or the full-screen player. */
public class BackView extends ImageView {
    /** Told when the button is tapped. */
    public interface OnBackClickListener {
        void onClick();
    }

    /** Told when the button is tapped (the same as {@link OnBackClickListener}). */
    public interface b_2 {
        void onClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private boolean fullScreen;

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Sets the arrow's look and the spoken label; runs on creation and again whenever asked. */
    public void init() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setContentDescription("返回");
        updateLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        paint.setStrokeWidth(size / 10);
        arrow.reset();
        arrow.moveTo(cx + size / 6, cy - size / 3);
        arrow.lineTo(cx - size / 6, cy);
        arrow.lineTo(cx + size / 6, cy + size / 3);
        canvas.drawPath(arrow, paint);
    }

    public void setup() {
        init();
    }

    public void refresh() {
        updateLayout();
    }

    public void setOnBackClickListener(final OnBackClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setOnBackClickListener(final b_2 listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void enterFullScreen() {
        setFullScreenStyle();
    }

    public void exitFullScreen() {
        setSmallScreenStyle();
    }

    public void setFullScreenStyle() {
        fullScreen = true;
        updateLayout();
    }

    public void setSmallScreenStyle() {
        fullScreen = false;
        updateLayout();
    }

    /** A larger touch area in full screen. */
    public void updateLayout() {
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round((fullScreen ? 12 : 8) * density);
        setPadding(padding, padding, padding, padding);
    }

    /** Switches to the full-screen style. */
    public void b() {
        setFullScreenStyle();
    }
}
