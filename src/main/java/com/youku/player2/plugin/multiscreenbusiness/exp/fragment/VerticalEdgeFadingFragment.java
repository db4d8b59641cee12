/*
 * A FrameLayout that fades its children toward its top and bottom edges. Each child is drawn into
 * an offscreen layer, and then two gradient rectangles are painted over it with DST_OUT, which
 * erases the child in proportion to the gradient's alpha. onSizeChanged records the size and
 * rebuilds the gradients. setDrawSize changes the fade height and redraws.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util3.PlayerUtils;

public class VerticalEdgeFadingFragment extends FrameLayout {

    /**
     * One paint is shared by both edges; drawChild swaps its shader between the top and bottom
     * gradients.
     */
    public Paint fadePaint;

    // 顶部渐变效果
    public LinearGradient topGradient;

    // 底部渐变效果
    public LinearGradient bottomGradient;

    // 渐变区域的高度
    public int fadeSize;

    /**
     * Copied from getWidth and getHeight in onSizeChanged; both stay 0 until the first layout.
     */
    public int viewWidth, viewHeight;

    public Context context;

    /**
     * Opaque at the edge and clear at fadeSize, so with DST_OUT the top row is fully erased and
     * the erasing fades out over fadeSize pixels.
     */
    public int[] topColors = {0xFF000000, 0x00000000};

    /**
     * The reverse order of topColors, so the erasing grows toward the bottom edge.
     */
    public int[] bottomColors = {0x00000000, 0xFF000000};

    public float[] gradientStops = {0f, 1f};

    public VerticalEdgeFadingFragment(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalEdgeFadingFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        this.context = context;
    }

    public VerticalEdgeFadingFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setStyle(Paint.Style.FILL);

        // 叠加模式 DST_OUT：按渐变的不透明度擦除已绘制的子视图
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Default fade height of 60dp, stored in pixels.
        this.fadeSize = (int) PlayerUtils.dpToPx(context, 60);
    }

    public final void updateGradients() {
        topGradient = new LinearGradient(0f, 0f, 0f, fadeSize, topColors, gradientStops, Shader.TileMode.CLAMP);
        // The bottom band ends at the view's bottom edge. With a height of 1000px and a fadeSize
        // of 180px, it spans y 820 to 1000.
        bottomGradient = new LinearGradient(0f, viewHeight - fadeSize, 0f, viewHeight, bottomColors, gradientStops, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Builds the gradients if drawing happens before onSizeChanged has supplied a height.
        if (viewHeight == 0 || topGradient == null || bottomGradient == null) {
            updateGradients();
        }

        // The layer limits DST_OUT to this child's pixels, so the erasing does not cut through
        // what was drawn beneath this view; it is set up once per child draw.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        boolean result = super.drawChild(canvas, child, drawingTime);

        // 从当前区域的顶部和底部移除颜色
        fadePaint.setShader(topGradient);
        canvas.drawRect(0, 0, viewWidth, fadeSize, fadePaint);

        fadePaint.setShader(bottomGradient);
        canvas.drawRect(0, viewHeight - fadeSize, viewWidth, viewHeight, fadePaint);
        // Restoring composites the faded child back onto the canvas.
        canvas.restoreToCount(count);

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Gradients depend on viewHeight and fadeSize, so they are rebuilt whenever the size changes.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // 布局变化后，更新渲染者的渐变值.
        updateGradients();
    }

    /**
     * size is in dp. For example, 40 becomes 40dp in pixels; the gradients are then rebuilt with
     * the current height, and invalidate redraws the children.
     */
    public void setDrawSize(int size) {
        this.fadeSize = (int) PlayerUtils.dpToPx(context, size);
        updateGradients();
        invalidate();
    }
}
