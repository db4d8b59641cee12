/*
 * Holds the drawing state for a circular image with a ring border on an ImageView: a bitmap shader
 * for the picture, a stroke paint for the ring, and their rectangles and radii. setBorder stores
 * the ring settings and setImage turns a drawable into a bitmap. Both clear the dirty flag and
 * call updateShader, which rebuilds paints, geometry and the shader matrix once the view has a
 * size and a bitmap exists. Every method returns early while radius, border width or color is
 * zero, so an image set before setBorder is ignored.
 */
package app.alvenia.view.border;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class CircleImageBorder {
    public float bitmapHeight;
    public float bitmapWidth;
    public int borderColor;
    public float borderWidth;
    public Drawable drawable;
    public BitmapShader shader;
    public float innerRadius;
    public float outerRadius;
    /**
     * Set true once updateShader has built the shader for the current inputs. Each setter resets
     * it to false so the next call recomputes.
     */
    public boolean dirty;
    public final Matrix matrix;
    public final RectF bounds;
    public final RectF borderRect;
    public final Paint borderPaint;
    public final Paint bitmapPaint;
    public Bitmap bitmap;
    public final Bitmap.Config config;
    /**
     * Side length of the bitmap made for a ColorDrawable, whose intrinsic size is -1.
     */
    public final int defaultSize;

    public CircleImageBorder() {
        this.config = Bitmap.Config.ARGB_8888;
        this.defaultSize = 2;
        this.borderRect = new RectF();
        this.bounds = new RectF();
        this.matrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.borderPaint = new Paint();
    }

    public final void setBorder(ImageView imageView, float radius, float borderWidth, int color) {
        // Any zero argument leaves the border unchanged, so a fully transparent color (0) cannot
        // be set.
        if (radius == 0.0f) {
            return;
        }
        if (borderWidth == 0.0f) {
            return;
        }
        if (color == 0) {
            return;
        }
        // The radius given here only needs to be non-zero, because updateShader replaces it with a
        // radius fitted to the view.
        this.outerRadius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = color;
        this.dirty = false;
        updateShader(imageView);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.invalidate();
    }

    public final void setImage(ImageView imageView, Drawable drawable) {
        if (this.outerRadius == 0.0f) {
            return;
        }
        if (this.borderWidth == 0.0f) {
            return;
        }
        if (this.borderColor == 0) {
            return;
        }
        // Skips a null drawable or one equal to the drawable already held, which avoids converting
        // it again.
        if (drawable == null || Intrinsics.areEqual(this.drawable, drawable)) {
            return;
        }
        this.drawable = drawable;
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                // A drawable with a non-positive intrinsic size makes createBitmap throw. The
                // exception is printed and bitmap stays null, so updateShader later returns early.
                Bitmap bitmap2 = drawable instanceof ColorDrawable ? Bitmap.createBitmap(this.defaultSize, this.defaultSize, this.config) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), this.config);
                Canvas canvas = new Canvas(bitmap2);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                bitmap = bitmap2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.bitmap = bitmap;
        this.dirty = false;
        updateShader(imageView);
        imageView.invalidate();
    }


    public final void updateShader(ImageView imageView) {
        if (this.outerRadius == 0.0f) {
            return;
        }
        if (this.borderWidth == 0.0f) {
            return;
        }
        if (this.borderColor == 0) {
            return;
        }
        // Without a laid-out size or a bitmap the work is deferred. The dirty flag stops repeated
        // rebuilds until a setter clears it.
        if (imageView.getWidth() == 0 || imageView.getHeight() == 0 || this.bitmap == null || this.dirty) {
            return;
        }
        this.dirty = true;
        Bitmap bitmap = this.bitmap;
        Intrinsics.checkNotNull(bitmap);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        this.shader = new BitmapShader(bitmap, tileMode, tileMode);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setShader(this.shader);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.bounds.set(0.0f, 0.0f, imageView.getWidth(), imageView.getHeight());
        // For example, a 100x80 view with border 4 gives min(38, 48) = 38, so the centered stroke
        // reaches 38 + 2 = 40, which is exactly the view's half height.
        this.outerRadius = Math.min((this.bounds.height() - this.borderWidth) / 2.0f, (this.bounds.width() - this.borderWidth) / 2.0f);
        Bitmap bitmap2 = this.bitmap;
        Intrinsics.checkNotNull(bitmap2);
        this.bitmapHeight = bitmap2.getHeight();
        Bitmap bitmap3 = this.bitmap;
        Intrinsics.checkNotNull(bitmap3);
        this.bitmapWidth = bitmap3.getWidth();
        this.borderRect.set(this.bounds);
        // Insets by the full border width on every side. For the 100x80 view with border 4,
        // borderRect is 92x72 and innerRadius is 36.
        this.borderRect.inset(this.borderWidth, this.borderWidth);
        this.innerRadius = Math.min(this.borderRect.height() / 2.0f, this.borderRect.width() / 2.0f);
        BitmapShader bitmapShader = this.shader;
        if (bitmapShader != null) {
            // Passing null resets the matrix to identity before the new scale and translation are
            // applied.
            this.matrix.set(null);
            // Scale the bitmap to fit inside the border and center it
            float min = Math.min(this.borderRect.width() / this.bitmapWidth, this.borderRect.height() / this.bitmapHeight);
            // For example, a 200x100 bitmap in a 92x72 rectangle gives scale min(0.46, 0.72) =
            // 0.46 and a scaled size of 92x46, so the offsets are 0 and 13.
            float width = (this.borderRect.width() - (this.bitmapWidth * min)) * 0.5f;
            float height = (this.borderRect.height() - (this.bitmapHeight * min)) * 0.5f;
            this.matrix.setScale(min, min);
            // Offsets are rounded to whole pixels by adding 0.5 and truncating, then shifted by
            // the inset. In the example the image starts at (4, 17).
            this.matrix.postTranslate((int) (width + 0.5f) + this.borderRect.left, (int) (height + 0.5f) + this.borderRect.top);
            bitmapShader.setLocalMatrix(this.matrix);
        }
        imageView.invalidate();
    }

}
