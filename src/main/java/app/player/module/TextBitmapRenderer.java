/*
 * Draws one line of text into a new bitmap sized to fit it, in white at alpha 178 of 255, with a
 * 12 sp size converted by MiscUtils.applyDimension.
 */
package app.player.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import app.common.helpers.MiscUtils;

public final class TextBitmapRenderer {

    public final Context context;

    public TextBitmapRenderer(Context context) {
        this.context = context;
    }

    public final Bitmap renderText(String text) {
        float textSize = MiscUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_SP, 12);

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.WHITE);
        paint.setAlpha(178);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Width is the measured width truncated to int; empty text gives 0, which
        // Bitmap.createBitmap rejects.
        int w = (int) paint.measureText(text);
        int h = fm.descent - fm.ascent;

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // The baseline sits at leading minus the negative ascent, which puts the text's top at the
        // bitmap's top edge when leading is 0.
        c.drawText(text, 0, fm.leading - fm.ascent, paint);
        c.save();

        return bitmap;
    }
}
