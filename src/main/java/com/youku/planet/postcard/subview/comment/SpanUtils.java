package com.youku.planet.postcard.subview.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Builds a text of plain parts and inline pictures, one part at a time: a(text) starts a text part,
 * or a caller starts a picture part with b() and then sets t = TYPE_IMAGE, the picture (o a
 * drawable or n a bitmap) and its alignment q; each part is written into s when the next one
 * starts, and b() writes the last one.
 * (Field and method names as the callers use them.)
 */
public class SpanUtils {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    /** The context the pictures' resources come from. */
    public Context u;
    /** The text built so far. */
    public SpannableStringBuilder s = new SpannableStringBuilder();
    /** The kind of the pending part. */
    public int t = TYPE_NONE;
    public CharSequence text;
    /** The pending picture, as a drawable or a bitmap. */
    public Drawable o;
    public Bitmap n;
    /** The pending picture's alignment to the text line. */
    public int q = ALIGN_BOTTOM;

    public SpanUtils(Context context) {
        this.u = context;
    }

    /** Writes the pending part and starts a text part. */
    public SpanUtils a(CharSequence text) {
        b();
        this.t = TYPE_TEXT;
        this.text = text;
        return this;
    }

    /** Writes the pending part into s. */
    public void b() {
        if (t == TYPE_TEXT) {
            if (text != null) {
                s.append(text);
            }
        } else if (t == TYPE_IMAGE) {
            Drawable drawable = o;
            if (drawable == null && n != null) {
                drawable = new BitmapDrawable(u.getResources(), n);
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                int start = s.length();
                s.append("<img>");
                s.setSpan(new AlignedImageSpan(drawable, q), start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        t = TYPE_NONE;
        text = null;
        o = null;
        n = null;
        q = ALIGN_BOTTOM;
    }

    /** An inline picture aligned to the line's bottom, baseline, centre or top. */
    public static class AlignedImageSpan extends ImageSpan {
        public final int align;

        public AlignedImageSpan(Drawable drawable, int align) {
            super(drawable, align == ALIGN_BASELINE ? ALIGN_BASELINE : ALIGN_BOTTOM);
            this.align = align;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            if (align != ALIGN_CENTER && align != ALIGN_TOP) {
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                return;
            }
            Drawable drawable = getDrawable();
            int height = drawable.getBounds().height();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = align == ALIGN_TOP ? y + fm.ascent
                    : y + (fm.descent + fm.ascent) / 2 - height / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
