/*
 * Keeps a hole path for a CutoutDrawable that wraps this layout's background, recomputing it on
 * every layout pass. The hole follows a target view, found from the XML target_id once attached or
 * set directly, and holeType shapes it as a rectangle, a circle or a rounded rectangle. Without a
 * target, a fixed holeRect is used. Setters only store values, so changes show after the next
 * onLayout, and with neither source the previous path is kept.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.player.effects.CutoutDrawable;

import com.hihonor.youku.video.R;

public class HoleFrameLayout extends FrameLayout {

    public View targetView;
    /**
     * 0 is a rectangle, 1 a circle and 2 a rounded rectangle; any other value gives an empty path.
     */
    public int holeType;
    public float radian = 8;

    public CutoutDrawable holeDrawable;

    /**
     * In this layout's coordinates, and used only while targetView is null.
     */
    public Rect holeRect;

    /**
     * -1 means no target id was given in XML.
     */
    private int xmlTargetViewId = -1;

    public final void setupHoleDrawable() {
        holeDrawable = new CutoutDrawable(getBackground());
        setBackground(holeDrawable);
    }

    public HoleFrameLayout(Context context) {
        this(context, null);
    }

    public HoleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HoleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HoleFrameLayout);
        int targetViewId = a.getResourceId(R.styleable.HoleFrameLayout_target_id, -1);

        // With no parent yet, getRootView() is this view, so the lookup waits until attach; an
        // absent attribute gives -1, which finds nothing.
        xmlTargetViewId = targetViewId;
        holeType = a.getInt(R.styleable.HoleFrameLayout_hole_type, 0);

        radian = a.getDimension(R.styleable.HoleFrameLayout_hole_radian, 8);
        a.recycle();
        setupHoleDrawable();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A target set in code before attach is not replaced by the XML one.
        if (targetView == null && xmlTargetViewId != -1) {
            targetView = getRootView().findViewById(xmlTargetViewId);
        }
    }

    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        super.onLayout(isChanged, left, top, right, bottom);
        Path path = null;
        if (targetView != null) {
            int[] targetLoc = new int[2];
            // Screen coordinates, made relative to this view below.
            targetView.getLocationOnScreen(targetLoc);
            int[] selfLoc = new int[2];
            getLocationOnScreen(selfLoc);
            int targetW = targetView.getMeasuredWidth();
            int targetH = targetView.getMeasuredHeight();
            // Example: a target at (300, 500) on screen and this layout at (100, 200) give (200,
            // 300) inside the layout.
            targetLoc[0] -= selfLoc[0];
            targetLoc[1] -= selfLoc[1];
            targetW -= 0;
            targetH -= 0;
            path = new Path();
            switch (holeType) {
                case 0:
                    path.addRect(targetLoc[0], targetLoc[1], targetLoc[0] + targetW, targetLoc[1] + targetH, Path.Direction.CW);
                    break;
                case 1:
                    float cx = targetLoc[0] + targetW / 2f;
                    float cy = targetLoc[1] + targetH / 2f;
                    // The diameter equals the larger side: an 80x40 target gives a circle of
                    // radius 40 centred on it.
                    path.addCircle(cx, cy, Math.max(targetW, targetH) / 2f, Path.Direction.CW);
                    break;
                case 2:
                    RectF rect = new RectF(targetLoc[0], targetLoc[1], targetLoc[0] + targetW, targetLoc[1] + targetH);
                    // The same radius is used for the x and y corners.
                    path.addRoundRect(rect, radian, radian, Path.Direction.CW);
                    break;
            }
        } else if (holeRect != null) {
            path = new Path();
            path.addRect(holeRect.left, holeRect.top, holeRect.right, holeRect.bottom, Path.Direction.CW);
        }

        // A null path leaves the drawable's previous hole in place.
        if (path != null) {
            holeDrawable.path = path;
        }
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setHoleType(int holeType) {
        this.holeType = holeType;
    }

    /**
     * Looks up from the root at call time; before attach the root is this layout itself, so only
     * its own subtree is searched.
     */
    public void setTargetViewId(int targetViewId) {
        this.targetView = getRootView().findViewById(targetViewId);
    }

    public void setHoleRect(Rect holeRect) {
        this.holeRect = holeRect;
    }

    /**
     * 设置圆角半径
     */
    public void setRadian(float radian) {
        this.radian = radian;
    }
}
