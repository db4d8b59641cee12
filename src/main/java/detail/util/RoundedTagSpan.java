package detail.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a tag over a rounded rectangle or a stretched bitmap, padded by the corner
 * radius on each side.
 */
public class RoundedTagSpan extends ReplacementSpan
{

    public int bgColor;
    public Bitmap iconBitmap;
    public int cornerRadius;
    public int textColor;
    public int textWidth;
    public int tagHeight;

    public RoundedTagSpan(int i, int j, int k, int l, Bitmap bitmap)
    {
        textColor = i;
        bgColor = j;
        cornerRadius = k;
        tagHeight = l;
        iconBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charsequence, int i, int j, float f, int k, int l, int i1, Paint paint)
    {
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        float f1 = paint.descent() - paint.ascent();
        float f2 = tagHeight;
        if (iconBitmap != null)
        {
            Rect rect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            // The box reaches above the text ascent by tagHeight minus the font height and is
            // shifted up 2 px, matching the rectangle branch.
            Rect rect1 = new Rect((int)f, (int)((float)l + paint.ascent() - (f2 - f1) - 2.0F), (int)((float)textWidth + f), (int)((float)l + paint.descent() - 2.0F));
            canvas.drawBitmap(iconBitmap, rect, rect1, paint);
        } else
        {
            canvas.drawRoundRect(new RectF(f, ((float)l + paint.ascent()) - (f2 - f1) - 2.0F, (float)textWidth + f, ((float)l + paint.descent()) - 2.0F), cornerRadius, cornerRadius, paint);
            // In this branch the rectangle is filled with textColor and the text is then drawn in
            // bgColor; with a bitmap the text keeps textColor.
            paint.setColor(bgColor);
        }
        canvas.drawText(charsequence, i, j, (float)cornerRadius + f, ((float)l - (f2 - f1) / 2.0F) - 2.0F, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence charsequence, int i, int j, android.graphics.Paint.FontMetricsInt fontmetricsint)
    {
        // draw relies on this stored width, so getSize must run first; e.g. 40 px of text with
        // radius 6 gives 52.
        textWidth = (int)(paint.measureText(charsequence, i, j) + (float)(cornerRadius * 2));
        return textWidth;
    }
}
