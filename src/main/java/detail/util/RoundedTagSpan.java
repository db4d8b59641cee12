/*
 * Draws a text span as a tag, using either a rounded rectangle or a bitmap stretched to the text's
 * size, with the text inset by the corner radius. getSize measures the text, adds the radius on
 * both sides and stores the result in textWidth, which draw then reads. draw therefore depends on
 * getSize having run first for the same text, as Android text layout does.
 */
package detail.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedTagSpan extends ReplacementSpan
{

    public int bgColor;
    public Bitmap iconBitmap;
    public int cornerRadius;
    public int textColor;
    public int textWidth;
    public int tagHeight;

    public RoundedTagSpan(int color, int backgroundColor, int radius, int height, Bitmap bitmap)
    {
        textColor = color;
        bgColor = backgroundColor;
        cornerRadius = radius;
        tagHeight = height;
        iconBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charsequence, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        float fontHeight = paint.descent() - paint.ascent();
        // The top is y + ascent - (tagHeight - fontHeight) - 2 and the bottom is y + descent - 2.
        // The box is therefore exactly tagHeight tall, and its bottom edge sits 2 px above the
        // descent.
        float boxHeight = tagHeight;
        if (iconBitmap != null)
        {
            Rect rect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            Rect dstRect = new Rect((int)x, (int)((float)y + paint.ascent() - (boxHeight - fontHeight) - 2.0F), (int)((float)textWidth + x), (int)((float)y + paint.descent() - 2.0F));
            canvas.drawBitmap(iconBitmap, rect, dstRect, paint);
        } else
        {
            // The rectangle is filled with the first constructor color, and the paint then
            // switches to the second color for the text. In the bitmap branch the text keeps the
            // first color.
            canvas.drawRoundRect(new RectF(x, ((float)y + paint.ascent()) - (boxHeight - fontHeight) - 2.0F, (float)textWidth + x, ((float)y + paint.descent()) - 2.0F), cornerRadius, cornerRadius, paint);
            paint.setColor(bgColor);
        }
        // The baseline is raised by half the extra height plus 2; for example, tagHeight 40 and a
        // font height of 30 raise it by 7 px.
        canvas.drawText(charsequence, start, end, (float)cornerRadius + x, ((float)y - (boxHeight - fontHeight) / 2.0F) - 2.0F, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence charsequence, int start, int end, android.graphics.Paint.FontMetricsInt fontmetricsint)
    {
        textWidth = (int)(paint.measureText(charsequence, start, end) + (float)(cornerRadius * 2));
        return textWidth;
    }
}
