/*
 * Draws a rank label: colored text over a parallelogram background, with separate colors for ranks
 * 1, 2 and 3 and a gray fallback for the rest. Builder.build resolves shared pixel sizes once into
 * static fields and measures the text to get the width. It then builds the slanted PathShape,
 * picks the colors and passes itself to the private constructor. The constructor sets up the text
 * paint, fills the shape with the background color and sets the bounds to the built size. draw
 * lets ShapeDrawable paint the background, then draws the text on top.
 */
package app.rank.label;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextPaint;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;

/**
 * Text Drawable for rank 1,2,3
 */
public class RankLabelDrawable extends ShapeDrawable {

    public final String text;
    public final Paint paint;
    public int width;
    public int height;
    /**
     * Descent minus bottom from the text font's metrics. draw subtracts it from the height to
     * place the baseline.
     */
    public int baselineOffset;
    public final int backgroundColor;

    /**
     * Static sizes shared by all labels and resolved during build; 0 means not yet resolved.
     */
    public static int skewOffset;
    public static int minWidth;
    public static int defaultHeight;
    public static int textPadding;

    /**
     * Added to the measured text width together with textPadding.
     */
    public static int textGap;
    /**
     * Text is drawn at the font_size_big1 dimension.
     */
    public final int fontSize;

    private RankLabelDrawable(Builder builder) {
        super(builder.s);
        text = builder.text;
        backgroundColor = builder.backgroundColor;

        fontSize = DimenUtils.getDimenPixel(DebugConfig.getAppContext(), R.dimen.font_size_big1);
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(builder.textColor);
        paint.setTypeface(FontUtils.getTypeface());
        final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        baselineOffset = fontMetrics.descent - fontMetrics.bottom;

        width = builder.width;
        height = builder.height;

        // getPaint() is ShapeDrawable's own paint, used for the background shape, separate from
        // the text paint.
        getPaint().setColor(backgroundColor);
        // Bounds start at the built size; draw offsets the text by their top-left corner.
        setBounds(0, 0, width, height);

        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("RankLabelDrawableNew", new StringBuilder()
                .append("setBounds text:")
                .append(text)
                .append(" width:")
                .append(width)
                .append(" height:")
                .append(height)
                .toString());
        }

    }

    @Override
    public void draw(Canvas canvas) {
        // The background is painted first so the text lands on top.
        super.draw(canvas);
        final Rect bounds = getBounds();
        // save and restoreToCount undo the translate, leaving the caller's canvas state unchanged.
        final int checkpoint = canvas.save();

        canvas.translate(bounds.left, bounds.top);

        // A negative height means unset and falls back to the bounds height.
        int correctHeight = (height >= 0) ? height : bounds.height();

        // The text starts textPadding pixels from the left edge.
        canvas.drawText(text, textPadding, correctHeight - baselineOffset, paint);
        canvas.restoreToCount(checkpoint);

        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("RankLabelDrawableNew", new StringBuilder()
                .append("draw text:")
                .append(text)
                .append(" width:")
                .append(width)
                .append(" height:")
                .append(correctHeight)
                .toString());
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * Alpha and color filter affect only the text paint; the background keeps getPaint()'s
     * settings.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colors.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * build overwrites text, both colors, width, height and s, so values assigned to them
     * beforehand are replaced. Of these fields, build reads only textSize as set by the caller.
     */
    public static class Builder {
        public String text = "";
        public int backgroundColor = Color.GRAY;
        public int textColor = Color.WHITE;
        public int width = -1;
        public int height = -1;
        public Shape s = new RectShape();
        public int textSize = -1;

        public Builder() {
            Typeface.create("sans-serif-light", Typeface.NORMAL);
        }

        public RankLabelDrawable build(final String text, final int color) {
            // minWidth == 0 marks the shared sizes as unresolved. minWidth, defaultHeight,
            // textPadding and textGap are filled together, so later builds skip the resource
            // lookups.
            if (minWidth == 0) {
                minWidth = (int) (1.0f * DimenUtils.getDimenPixel(DebugConfig.getAppContext(),
                    R.dimen.resource_size_21));
                defaultHeight = (int) (1.0f * DimenUtils.getDimenPixel(DebugConfig.getAppContext(),
                    R.dimen.resource_size_17));

                textPadding = (int) Math.floor(1.0F * DimenUtils.getDimenPixel(
                    DebugConfig.getAppContext(),
                    R.dimen.dim_4));

                textGap = DimenUtils.getDimenPixel(DebugConfig.getAppContext(),
                    R.dimen.resource_size_8);

                DimenUtils.getDimenPixel(DebugConfig.getAppContext(),
                    R.dimen.resource_size_1);
            }

            // compute text width
            TextPaint tPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tPaint.setTextSize(textSize);
            tPaint.setColor(backgroundColor);
            tPaint.setTypeface(FontUtils.getTypeface());
            final Paint.FontMetricsInt fm = tPaint.getFontMetricsInt();
            int baselineOffset = fm.descent;

            // Example: a measured 20 px with textPadding 8 and textGap 16 gives 44. A measured 10
            // px gives 34, which a minWidth of 42 raises to 42.
            width = (int) tPaint.measureText(text);
            width = textPadding + textGap + width;
            width = Math.max(minWidth, width);
            // Height is always defaultHeight here, whatever was set on the builder.
            this.height = defaultHeight;

            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose("RankLabelDrawableNew", new StringBuilder()
                    .append("init text:")
                    .append(text)
                    .append(" width:")
                    .append(this.width)
                    .append(" height:")
                    .append(this.height)
                    .toString());
            }

            // Resolved on its own zero check, apart from the other shared sizes.
            if (skewOffset == 0) {
                skewOffset = DimenUtils.getDimenPixel(DebugConfig.getAppContext(),
                    R.dimen.resource_size_6);
            }
            // parallelogram background
            Path pBgPath = new Path();

            pBgPath.reset();

            // The top edge starts skewOffset in and the bottom edge ends skewOffset short. With
            // width 44, height 34 and skewOffset 12, the corners are (12,0), (44,0), (32,34) and
            // (0,34), a shape leaning right.
            pBgPath.moveTo(skewOffset, 0);
            pBgPath.lineTo(width, 0);
            pBgPath.lineTo(width - skewOffset, height);
            pBgPath.lineTo(0, height);
            pBgPath.close();

            // The path's own width and height are given as the shape's standard size, so it draws
            // unscaled when the bounds match them.
            final PathShape pathShape = new PathShape(pBgPath, width, height);

            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose("RankLabelDrawableNew", new StringBuilder()
                    .append("parallelogram text:")
                    .append(this.text)
                    .append(" width:")
                    .append(width)
                    .append(" height:")
                    .append(height)
                    .toString());
            }

            s = pathShape;
            // Rank is matched on the exact string. Anything other than "1", "2" or "3", such as
            // "4" or " 1", gets the gray fallback pair.
            switch (text) {
                case "1":
                    // 1st
                    textColor = 0xFFF84637;
                    backgroundColor = 0x33FF7CF9;
                    break;
                case "2":
                    // 2nd
                    textColor = 0xFFFF4F34;
                    backgroundColor = 0x33FF957C;
                    break;
                case "3":
                    // 3rd
                    textColor = 0xFFFF9100;
                    backgroundColor = 0x34FFB112;
                    break;
                default:
                    // else
                    textColor = 0xFF777777;
                    backgroundColor = 0x33999999;
                    break;
            }
            // The constructor copies text, colors, size and shape from this builder.
            this.text = text;
            return new RankLabelDrawable(this);
        }
    }
}
