package settings.push;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * A badge drawable for drawing a message on a shape.
 */
public class TextBadgeDrawable extends ShapeDrawable {

    public final static int DEFAULT_VALUE = 0;

    public final String text;
    public final int textSize;

    /**
     * -1 marks an unset size, and draw then falls back to the bounds. The constructor always
     * assigns both values.
     */
    public int width = -1, height = -1;

    public final Paint textPaint;

    public TextBadgeDrawable(Builder builder) {
        super(builder.shape);
        this.text = builder.text;
        this.textSize = builder.textSize;

        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(false);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(null);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        // Height is the full font box from top to bottom plus vertical padding. Width is the
        // measured text plus horizontal padding. For example, text measuring 30 with paddings of 4
        // and 4 gives width 38.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        height = (int) (Math.abs(fm.bottom - fm.top) + builder.paddingTop + builder.paddingBottom);
        width = (int) (textPaint.measureText(builder.text) + builder.paddingLeft + builder.paddingRight);
        // Bounds are fixed at the intrinsic size, so the badge draws correctly even when the
        // caller never sets bounds.
        setBounds(new Rect(0, 0, width, height));
        getPaint().setColor(builder.backgroundColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // The shape background is drawn first so that the text lands on top of it.
        super.draw(canvas);

        Rect bounds = getBounds();
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        int availableWidth = width >= 0 ? width : bounds.width();
        int availableHeight = height >= 0 ? height : bounds.height();
        // A negative textSize (the Builder default is -1) falls back to half the smaller side,
        // e.g. 38x20 gives 10.
        int availableTextSize = textSize >= 0 ? textSize : Math.min(availableWidth, availableHeight) / 2;

        textPaint.setTextSize(availableTextSize);

        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down to
        // centre the glyphs. With ascent -10 and descent 3, y = h/2 + 3.5.
        canvas.drawText(text, availableWidth / 2, availableHeight / 2 - ((textPaint.descent() +
                textPaint.ascent()) / 2), textPaint);

        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    /**
     * Alpha and the color filter affect only the text, not the background shape paint.
     */
    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the background defaults to Color.TRANSPARENT.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Builder class to construct {@link TextBadgeDrawable}.
     */
    public static class Builder {
        /**
         * The left padding to be applied to the badge.
         */
        public float paddingLeft;
        /**
         * The right padding to be applied to the badge.
         */
        public float paddingRight;
        /**
         * The top padding to be applied to the badge.
         */
        public float paddingTop;
        /**
         * The bottom padding to be applied to the badge.
         */
        public float paddingBottom;

        /**
         * The text to be displayed on the badge.
         */
        public String text = "";
        /**
         * The background color of the badge.
         */
        public int backgroundColor = Color.TRANSPARENT;
        /**
         * The text color of the message inside the badge.
         */
        public int textColor = Color.WHITE;
        /**
         * The shape of the badge.
         */
        public RectShape shape = new RectShape();
        /**
         * The text size of the message to be displayed inside the badge.
         */
        public int textSize = -1;

        /**
         * Sole constructor for {@link Builder}.
         */
        public Builder() {
        }
    }

}
