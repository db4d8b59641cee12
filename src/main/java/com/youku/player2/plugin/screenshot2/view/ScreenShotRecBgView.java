/*
 * A full-view overlay that frames a rectangular area, maskRect, for a screenshot or recording.
 * Outside that area it draws a background bitmap, scaled to fit and centred, beneath a translucent
 * black layer. computeFitRect works out where the bitmap lands in the view and stores this in
 * fitRect. It runs whenever the size or the bitmap changes and both are known. onDraw paints in
 * this order: black bands, the bitmap's matching pieces, the watermark, translucent bands, and
 * finally, if surfaceView is set, a transparent hole inside maskRect.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.screenshot.upload.Utils;

public class ScreenShotRecBgView extends View {

    public Paint blackPaint;
    public Paint translucentPaint;
    public Paint clearPaint;

    public ScreenShotRecBgView(Context context) {
        this(context, null);
    }

    public ScreenShotRecBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShotRecBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        // The cloned paint gets 0xB3000000, black at about 70% alpha, which dims the bitmap drawn
        // beneath it.
        translucentPaint = MiscUtils.clonePaint(blackPaint, true);
        translucentPaint.setColor(0xB3000000);
        clearPaint = MiscUtils.clonePaint(translucentPaint, true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setAntiAlias(true);
        // SRC mode writes the transparent colour straight into the pixels instead of blending.
        // Drawing with it therefore erases what is under maskRect rather than leaving it
        // unchanged.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * mask
     */
    public Rect maskRect = new Rect();
    /**
     * area to get bg from
     */
    public RectF topRegion = new RectF();
    /**
     * These are view-space rectangles of the bitmap's visible part around the mask. They are
     * rebuilt on every draw, and the fields only avoid allocating in onDraw.
     */
    public RectF bottomRegion = new RectF();
    public RectF leftRegion = new RectF();
    public RectF rightRegion = new RectF();

    /**
     * Without a bitmap, only the opaque black bands from the first drawMask remain. Each band is
     * clipped horizontally to fitRect, so letterbox margins stay black.
     */
    public final void drawRegions(Canvas canvas, Rect maskRect) {
        if (bgBitmap == null) {
            return;
        }
        topRegion.set(fitRect.left, 0, fitRect.right, maskRect.top);
        bottomRegion.set(fitRect.left, maskRect.bottom, fitRect.right, getHeight());

        leftRegion.set(fitRect.left, maskRect.top, maskRect.left, maskRect.bottom);
        rightRegion.set(maskRect.right, maskRect.top, fitRect.right, maskRect.bottom);


        // Repeats computeFitRect's scale and offset, without the right or bottom clamp, to map
        // view coordinates back into bitmap pixels.
        float ratio = Math.min(getWidth() * 1.0f / bgRect.width(), getHeight() * 1.0f / bgRect.height());
        float scaledWidth = bgRect.width() * ratio;
        float scaledHeight = bgRect.height() * ratio;
        float left = (getWidth() - scaledWidth) / 2;
        float top = (getHeight() - scaledHeight) / 2;
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }

        // Empty or inverted bands are skipped. This happens when the mask touches an edge or
        // reaches past fitRect.
        if (topRegion.width() > 0 && topRegion.height() > 0) {
            tempRect.set(topRegion);
            // The offset removes the letterbox margin, and the 1/ratio factors undo the fit scale.
            // With ratio 0.5 and left 250, the band (250,0,750,100) becomes (0,0,500,100) before
            // it is scaled by 2.
            tempRect.offset(-left, -top);
            Utils.setScaledRect(mappedRect, tempRect, 0, 0, 0, 0, 1f / ratio, 1f / ratio);

            // The int casts truncate, so source edges can drop a fractional bitmap pixel.
            mappedIntRect.set((int) mappedRect.left, (int) mappedRect.top, (int) mappedRect.right,
                    (int) mappedRect.bottom);
            canvas.drawBitmap(bgBitmap, mappedIntRect, topRegion, null);
        }

        if (bottomRegion.width() > 0 && bottomRegion.height() > 0) {
            tempRect.set(bottomRegion);
            tempRect.offset(-left, -top);
            Utils.setScaledRect(mappedRect, tempRect, 0, 0, 0, 0, 1f / ratio, 1f / ratio);
            mappedIntRect.set((int) mappedRect.left, (int) mappedRect.top, (int) mappedRect.right,
                    (int) mappedRect.bottom);
            canvas.drawBitmap(bgBitmap, mappedIntRect, bottomRegion, null);
        }

        if (leftRegion.width() > 0 && leftRegion.height() > 0) {
            tempRect.set(leftRegion);
            tempRect.offset(-left, -top);
            Utils.setScaledRect(mappedRect, tempRect, 0, 0, 0, 0, 1f / ratio, 1f / ratio);
            mappedIntRect.set((int) mappedRect.left, (int) mappedRect.top, (int) mappedRect.right,
                    (int) mappedRect.bottom);
            canvas.drawBitmap(bgBitmap, mappedIntRect, leftRegion, null);
        }

        if (rightRegion.width() > 0 && rightRegion.height() > 0) {
            tempRect.set(rightRegion);
            tempRect.offset(-left, -top);
            Utils.setScaledRect(mappedRect, tempRect, 0, 0, 0, 0, 1f / ratio, 1f / ratio);
            mappedIntRect.set((int) mappedRect.left, (int) mappedRect.top, (int) mappedRect.right,
                    (int) mappedRect.bottom);
            canvas.drawBitmap(bgBitmap, mappedIntRect, rightRegion, null);
        }
    }

    public RectF tempRect = new RectF();
    public RectF mappedRect = new RectF();
    public Rect mappedIntRect = new Rect();

    /**
     * Top and bottom span the full width, while left and right cover only the mask's height. The
     * four bands never overlap, so the translucent pass does not darken the corners twice.
     */
    public final void drawMask(Canvas canvas, Rect maskRect, Paint maskPaint) {
        // top
        canvas.drawRect(0, 0, getWidth(), maskRect.top, maskPaint);
        // bottom
        canvas.drawRect(0, maskRect.bottom, getWidth(), getHeight(), maskPaint);
        // left
        canvas.drawRect(0, maskRect.top, maskRect.left, maskRect.bottom, maskPaint);
        // right
        canvas.drawRect(maskRect.right, maskRect.top, getWidth(), maskRect.bottom, maskPaint);
    }

    /**
     * Example: a 1000x500 view with a 1000x1000 bitmap gives ratio min(1.0, 0.5) = 0.5 and a
     * scaled size of 500x500. That puts left at 250, top at 0 and fitRect at (250,0,750,500).
     */
    public final void computeFitRect(int viewWidth, int viewHeight, Rect bgRect) {
        float ratio = Math.min(viewWidth * 1.0f / bgRect.width(), viewHeight * 1.0f / bgRect.height());
        float scaledWidth = bgRect.width() * ratio;
        float scaledHeight = bgRect.height() * ratio;
        float left = (viewWidth - scaledWidth) / 2;
        float top = (viewHeight - scaledHeight) / 2;
        // The clamps keep fitRect inside the view even when float rounding pushes it slightly past
        // an edge.
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        float right = left + scaledWidth;
        float bottom = top + scaledHeight;
        if (right > viewWidth) {
            right = viewWidth;
        }
        if (bottom > viewHeight) {
            bottom = viewHeight;
        }
        fitRect.set(left, top, right, bottom);
        // Forces a redraw, because the bands in drawRegions depend on fitRect.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // With an empty mask, meaning zero or negative width or height, the view draws nothing at
        // all.
        if (maskRect.isEmpty()) {
            return;
        }

        try {
            drawMask(canvas, maskRect, blackPaint);
            drawRegions(canvas, maskRect);
            // Drawn before the translucent pass, so the watermark is dimmed along with the
            // background. It sits watermarkMarginRight from the right edge and watermarkMarginTop
            // from the top.
            if (watermarkBitmap != null) {
                float left = getWidth() - watermarkBitmap.getWidth() - watermarkMarginRight;
                float top = watermarkMarginTop;
                canvas.drawBitmap(watermarkBitmap, left, top, null);
            }
            drawMask(canvas, maskRect, translucentPaint);
            if (surfaceView) {
                // Punches the mask area back to transparent, so whatever lies beneath this view
                // shows through inside the frame.
                canvas.drawRect(maskRect, clearPaint);
            }

        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fit is computed here only once a bitmap exists. setBgBitmap covers the case where the
        // bitmap arrives after layout.
        if (w > 0 && h > 0 && bgBitmap != null) {
            computeFitRect(w, h, bgRect);
        }
    }

    public String bgFilePath;
    public Bitmap bgBitmap;
    public Rect bgRect = new Rect();
    public void setBgFilePath(String file) {
        this.bgFilePath = file;
    }

    public static void applyBgBitmap(ScreenShotRecBgView view, Bitmap bitmap) {
        view.setBgBitmap(bitmap);
    }

    /**
     * The bitmap must be non-null, because its size is read at once to set bgRect.
     */
    private void setBgBitmap(Bitmap bitmap) {
        bgBitmap = bitmap;
        bgRect.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        if (getWidth() > 0 && getHeight() > 0) {
            computeFitRect(getWidth(), getHeight(), bgRect);
        }
    }

    /**
     * mapped bg rect after fit
     */
    public RectF fitRect = new RectF();

    public boolean surfaceView = true;

    public void setSurfaceView(boolean isSurfaceView) {
        this.surfaceView = isSurfaceView;
    }

    public boolean showWatermark;

    public void setShowWatermark(boolean showWatermark) {
        this.showWatermark = showWatermark;
    }

    public Bitmap watermarkBitmap;
    public int watermarkMarginTop;
    public int watermarkMarginRight;
}
