package search.ui.callbacks;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * A text tag drawn as a shape: the shape filled with backgroundColor, outlined with borderColor
 * when borderWidth is set (dashed unless solid), and the text centred in it. Its width is the text
 * width plus the side paddings; its height is the builder's height, or the text height.
 */
public class TagDrawable extends ShapeDrawable {

    public static class TagDrawableBuilder {
        public String text;
        public int textSize;
        public int textColor;
        public boolean bold;
        public int backgroundColor;
        public int borderWidth;
        public int borderColor;
        /** The outline is a solid line; false draws it dashed. */
        public boolean solid;
        /** Padding on both sides, used where paddingLeft / paddingRight are 0. */
        public int padding;
        public int paddingLeft;
        public int paddingRight;
        public int height;
        public float cornerRadius;
        public Shape shape;
    }

    public static TagDrawableBuilder obtainBuilder() {
        return new TagDrawableBuilder();
    }

    public final TagDrawableBuilder builder;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int width;
    public final int height;

    public TagDrawable(TagDrawableBuilder builder) {
        this(builder, null);
    }

    public TagDrawable(TagDrawableBuilder builder, Typeface typeface) {
        super(builder.shape != null ? builder.shape : new RectShape());
        this.builder = builder;
        getPaint().setColor(builder.backgroundColor);
        getPaint().setStyle(Paint.Style.FILL);
        textPaint.setTextSize(builder.textSize);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface != null ? typeface : (builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(builder.borderWidth);
        borderPaint.setColor(builder.borderColor);
        if (!builder.solid && builder.borderWidth > 0) {
            borderPaint.setPathEffect(new DashPathEffect(new float[]{builder.borderWidth * 2f, builder.borderWidth}, 0));
        }
        String text = builder.text == null ? "" : builder.text;
        int left = builder.paddingLeft > 0 ? builder.paddingLeft : builder.padding;
        int right = builder.paddingRight > 0 ? builder.paddingRight : builder.padding;
        width = (int) Math.ceil(textPaint.measureText(text)) + left + right;
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        height = builder.height > 0 ? builder.height : metrics.bottom - metrics.top;
        setIntrinsicWidth(width);
        setIntrinsicHeight(height);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (android.graphics.Color.alpha(builder.backgroundColor) != 0) {
            super.draw(canvas);
        }
        if (builder.borderWidth > 0) {
            float half = builder.borderWidth / 2f;
            Shape outline = getShape();
            int save = canvas.save();
            canvas.translate(bounds.left + half, bounds.top + half);
            outline.resize(bounds.width() - builder.borderWidth, bounds.height() - builder.borderWidth);
            outline.draw(canvas, borderPaint);
            canvas.restoreToCount(save);
            outline.resize(bounds.width(), bounds.height());
        }
        if (builder.text != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            int left = builder.paddingLeft > 0 ? builder.paddingLeft : builder.padding;
            int right = builder.paddingRight > 0 ? builder.paddingRight : builder.padding;
            float centerX = bounds.left + left + (bounds.width() - left - right) / 2f;
            canvas.drawText(builder.text, centerX, baseline, textPaint);
        }
    }
}
