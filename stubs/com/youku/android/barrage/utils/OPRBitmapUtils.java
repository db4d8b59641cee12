// Stand-in for the native barrage renderer's bitmap helper (com.youku.android.barrage.utils):
// hands a bitmap's pixels to the renderer as bytes.
package com.youku.android.barrage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.nio.ByteBuffer;

public class OPRBitmapUtils {

    /** The bitmap's pixels in its own format, row by row; null for a missing or recycled one. */
    public static byte[] getBitmapDataQuick(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
    /** dp to px at the context's density, rounded. */
    public static int dp2pxConvertInt(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Draws text at textSize px with a border of borderColor, filled with textColor or, when
     * useGradualColor, with a gradient from startColor to endColor; vertical text stands one
     * character per line. A limitWidth above 0 cuts the text to that width with an ellipsis.
     */
    public static Bitmap getOPRBarrageBitmap(String text, int textColor, int borderColor, int textSize,
            String typefaceFileDir, boolean useGradualColor, boolean isVertical, int startColor, int endColor,
            int limitWidth) {
        return drawText(text, textColor, borderColor, false, textSize, typefaceFileDir, useGradualColor,
                isVertical, startColor, endColor, limitWidth);
    }

    /** As above, with the border drawn in the gradient from mStartColor to mEndColor. */
    public static Bitmap getOPRBarrageBitmap(OPRTextUtils t) {
        return drawText(t.mText, t.mTextColor, t.mBorderColor, true, t.mTextSize, t.mFontFile, t.mIsGradualColor,
                t.mIsVertical, t.mStartColor, t.mEndColor, t.mLimitWidth);
    }

    /**
     * A white round rect outline of the given corner radius and stroke width, with a middle part
     * of stretchableWidth px that the engine stretches.
     */
    public static Bitmap getRoundRectBitmap(int radius, int strokeWidth, int stretchableWidth) {
        int width = Math.max(1, radius * 2 + stretchableWidth);
        int height = Math.max(1, radius * 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        float half = strokeWidth / 2f;
        new Canvas(bitmap).drawRoundRect(new RectF(half, half, width - half, height - half), radius, radius, paint);
        return bitmap;
    }

    private static Bitmap drawText(String text, int textColor, int borderColor, boolean gradualBorder, int textSize,
            String typefaceFile, boolean gradualFill, boolean vertical, int startColor, int endColor, int limitWidth) {
        if (TextUtils.isEmpty(text) || textSize <= 0) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        if (!TextUtils.isEmpty(typefaceFile)) {
            try {
                paint.setTypeface(Typeface.createFromFile(typefaceFile));
            } catch (Throwable ignored) {
            }
        }
        float border = Math.max(1f, textSize / 12f);
        if (!vertical && limitWidth > 0) {
            text = TextUtils.ellipsize(text, new android.text.TextPaint(paint), limitWidth - border * 2,
                    TextUtils.TruncateAt.END).toString();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        String[] lines = vertical ? text.split("") : new String[]{text};
        float maxWidth = 0;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, paint.measureText(line));
        }
        int width = (int) Math.ceil(maxWidth + border * 2);
        int height = (int) Math.ceil(lineHeight * lines.length + border * 2);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Shader gradient = new LinearGradient(0, 0, vertical ? 0 : width, vertical ? height : 0,
                startColor, endColor, Shader.TileMode.CLAMP);
        for (int i = 0; i < lines.length; i++) {
            float x = border + (maxWidth - paint.measureText(lines[i])) / 2f;
            float y = border - fm.ascent + lineHeight * i;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border * 2);
            paint.setShader(gradualBorder ? gradient : null);
            paint.setColor(borderColor);
            canvas.drawText(lines[i], x, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(gradualFill ? gradient : null);
            paint.setColor(textColor);
            canvas.drawText(lines[i], x, y, paint);
        }
        return bitmap;
    }
}
