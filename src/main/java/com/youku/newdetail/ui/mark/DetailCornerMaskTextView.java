/*
 * Draws a corner mark over a text view: after the normal text is drawn, it paints two bitmaps
 * built from the mark text, first a background made from one transparent colour and then a
 * coloured image, which can be clipped to rounded corners. Both bitmaps come from a static map
 * keyed by the mark text, so views showing the same mark share them. setCornerMark must be called
 * before the overlay appears, because an empty mark text or a false showMask skips it.
 */
package com.youku.newdetail.ui.mark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.common.helpers.MiscUtils;
import app.core.mark.draw.CornerMaskUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

public class DetailCornerMaskTextView extends YKTextView {
    /**
     * Shared by every instance; keys are markText plus "_bkg" or "_img", and an entry holding a
     * recycled bitmap is rebuilt and replaced on the next draw.
     */
    public static final HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public boolean showMask = false;

    public boolean roundCorners = false;

    public void setCornerMark(boolean showMask, String prefix, String suffix) {
        this.showMask = showMask;
        // String.format writes a null prefix or suffix as the text "null", so a null part still
        // gives a non-empty mark that gets drawn.
        this.markText = String.format("%s%s", prefix, suffix);
    }

    public String markText = "";

    private String getBkgCacheKey() {
        return MiscUtils.buildString(new StringBuilder(), markText, "_bkg");
    }

    private String getImgCacheKey() {
        return MiscUtils.buildString(new StringBuilder(), markText, "_img");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showMask) {
            return;
        }
        if (TextUtils.isEmpty(markText)) {
            return;
        }
        CornerMaskUtils.init(getContext());
        Bitmap bgk = bitmapCache.get(getBkgCacheKey());
        if (bgk == null || bgk.isRecycled()) {
            // The alpha byte is 00, so all three colours passed to createBitmap are fully
            // transparent.
            int color = Color.parseColor("#00ff0000");
            bgk = CornerMaskUtils.createBitmap(markText, color, color, color);
            bitmapCache.put(getBkgCacheKey(), bgk);
        }
        if (bgk != null && !bgk.isRecycled()) {
            CornerMaskUtils.drawMask(canvas, canvas.getWidth(), markText, bgk);
        }

        Bitmap img = bitmapCache.get(getImgCacheKey());
        if (img == null || img.isRecycled()) {
            img = CornerMaskUtils.createBitmap(markText, android.graphics.Color.parseColor("#F19DE3"), android.graphics.Color.parseColor("#FFE88C"), android.graphics.Color.parseColor("#4D0819"));
            bitmapCache.put(getImgCacheKey(), img);
        }
        if (img == null || img.isRecycled()) {
            return;
        }
        if (roundCorners) {
            Context context = getContext();
            // corner radius in pixels, rounded to whole pixels
            float radius = (int) (getContext().getResources().getDimension(R.dimen.radius_secondary_medium)
                    + 0.5F);
            try {
                int w = img.getWidth(), h = img.getHeight();
                // A new rounded copy is built on every draw and never put in the cache, so the
                // cached image keeps its square corners.
                Bitmap roundConcerImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(roundConcerImage);
                Paint paint = new Paint();
                paint.setColor(-12434878);
                paint.setAntiAlias(true);
                Rect rect = new Rect(0, 0, w, h);
                RectF rectF = new RectF(rect);
                canvas2.drawARGB(0, 0, 0, 0);
                canvas2.drawRoundRect(rectF, radius, radius, paint);
                // With SRC_IN, the image shows only where the rounded rectangle was just drawn,
                // which cuts off its corners.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas2.drawBitmap(img, rect, rect, paint);
                img = roundConcerImage;
            } catch (Throwable ignore) {
                img = null;
            }
        }
        if (img == null || img.isRecycled()) {
            return;
        }
        CornerMaskUtils.drawMask(canvas, canvas.getWidth(), markText, img);
    }

    public DetailCornerMaskTextView(Context context) {
        this(context, null);
    }

    public DetailCornerMaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
