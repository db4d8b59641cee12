/*
 * Draws a speech-bubble shape: a pill-shaped rounded rectangle with a small triangular arrow,
 * filled with a two-color linear gradient. part chooses whether the arrow hangs below the bubble
 * (0) or sits on top of it (1). arrowAlign places the arrow at arrowOffset from the left (1), at
 * arrowOffset from the right (2), or at the center. strokeWidth sets the arrow size: its height is
 * strokeWidth/2 and its base is strokeWidth wide. Any other part value leaves the path empty, so
 * nothing is drawn.
 */
package app.ui.effects.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class ArrowGradientDrawable extends Drawable {
    public final int	part;
    public final int	arrowAlign;
    public final int	endColor;
    public final int	startColor;
    public final int	direction;
    public final int	arrowOffset;
    public final int	strokeWidth;
    public final Paint.Style paintStyle;

    public ArrowGradientDrawable(int part, int arrowAlign, int arrowOffset, int strokeWidth, int direction, int endColor, int startColor) {
        this.part = part;
        this.arrowAlign = arrowAlign;
        this.endColor = endColor;
        this.startColor = startColor;
        this.direction = direction;
        this.arrowOffset = arrowOffset;
        this.strokeWidth = strokeWidth;
        this.paintStyle = Paint.Style.FILL;
    }

    public void draw(Canvas canvas) {
        Path localPath = new Path();
        Paint paint = new Paint();

        LinearGradient gradient;
        // direction 0 runs the gradient top to bottom, 1 left to right, and anything else
        // diagonally from the top-left to the bottom-right corner; endColor is always at the
        // origin.
        if (this.direction == 0) {
            gradient = new LinearGradient(0.0F, 0.0F, 0.0F, getBounds().height(), this.endColor, this.startColor, Shader.TileMode.CLAMP);
        } else if (this.direction == 1) {
            gradient = new LinearGradient(0.0F, 0.0F, getBounds().width(), 0.0F, this.endColor, this.startColor, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0.0F, 0.0F, getBounds().width(), getBounds().height(), this.endColor, this.startColor, Shader.TileMode.CLAMP);
        }

        paint.setAntiAlias(true);
        paint.setShader(gradient);
        // The bubble ends strokeWidth/2 above the bottom, and the arrow fills that strip with its
        // tip on the bottom edge.
        if (this.part == 0) {
            localPath.moveTo(this.strokeWidth / 2, 0);
            // A 9999 radius exceeds any real half-height, so the corner radii are scaled down to
            // fit and the ends become fully round.
            localPath.addRoundRect(getBounds().left, 0, getBounds().right, getBounds().bottom - this.strokeWidth / 2, 9999.0F, 9999.0F, Path.Direction.CW);
            if (this.arrowAlign == 1) {
                localPath.moveTo(this.arrowOffset - this.strokeWidth / 2, getBounds().bottom - this.strokeWidth / 2);
                localPath.lineTo(this.arrowOffset + this.strokeWidth / 2, getBounds().bottom - this.strokeWidth / 2);
                localPath.lineTo(this.arrowOffset, getBounds().bottom);
            }
            else if (this.arrowAlign == 2) {
                // Right-aligned example: width 200, arrowOffset 30 and strokeWidth 20 give a tip
                // at x 170 and a base from 160 to 180, 10 px above the bottom.
                localPath.moveTo(getBounds().width() - this.arrowOffset - this.strokeWidth / 2, getBounds().bottom - this.strokeWidth / 2);
                localPath.lineTo(getBounds().width() - this.arrowOffset + this.strokeWidth / 2, getBounds().bottom - this.strokeWidth / 2);
                localPath.lineTo(getBounds().width() - this.arrowOffset, getBounds().bottom);
            }
            else {
                localPath.moveTo(getBounds().width() / 2 - this.strokeWidth / 2, getBounds().bottom - this.strokeWidth / 2);
                localPath.lineTo(getBounds().width() / 2 + this.strokeWidth / 2, getBounds().bottom - this.strokeWidth / 2);
                localPath.lineTo(getBounds().width() / 2, getBounds().bottom);
            }
        }
        else if (this.part == 1) {
            // For part 1 the tip is at y 0 and the base at y strokeWidth/2, where the bubble's top
            // edge begins.
            if (this.arrowAlign == 1) {
                localPath.moveTo(this.arrowOffset, 0);
                localPath.lineTo(this.arrowOffset - this.strokeWidth / 2, this.strokeWidth / 2);
                localPath.lineTo(this.arrowOffset + this.strokeWidth / 2, this.strokeWidth / 2);
            }
            else if (this.arrowAlign == 2) {
                localPath.moveTo(getBounds().width() - this.arrowOffset, 0);
                localPath.lineTo(getBounds().width() - this.arrowOffset - this.strokeWidth / 2, this.strokeWidth / 2);
                localPath.lineTo(getBounds().width() - this.arrowOffset + this.strokeWidth / 2, this.strokeWidth / 2);
            }
            else {
                localPath.moveTo(getBounds().width() / 2, 0);
                localPath.lineTo(getBounds().width() / 2 - this.strokeWidth / 2, this.strokeWidth / 2);
                localPath.lineTo(getBounds().width() / 2 + this.strokeWidth / 2, this.strokeWidth / 2);
            }

            localPath.moveTo(this.strokeWidth / 2, 0);
            localPath.addRoundRect(getBounds().left, this.strokeWidth / 2, getBounds().right, getBounds().bottom, 9999.0F, 9999.0F, Path.Direction.CW);
        }

        // FILL paints the arrow and the bubble as solid gradient areas, not outlines.
        paint.setStyle(this.paintStyle);
        canvas.drawPath(localPath, paint);
    }

    /**
     * Alpha and color filters are ignored, so setting them on this drawable has no visible effect.
     */
    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter filter) {
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the pill corners and the area around the arrow
        // stay transparent.
        return -3;
    }
}
