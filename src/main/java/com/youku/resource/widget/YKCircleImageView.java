/*
 * Shows a loaded image cropped to a circle on top of TUrlImageView, optionally with a filled disc
 * behind it and a stroked ring around it. Every way of setting the image (bitmap, drawable,
 * resource, URI) stores a Bitmap in the bitmap field and calls setup. setup builds a clamped
 * BitmapShader, styles the three paints, and computes the two radii and a centre-crop shader
 * matrix from the view size. onDraw then only draws circles with those cached values. setup is
 * deferred until a constructor sets ready, and it runs again on size changes and on border width
 * or overlay changes; useNonCircleMode hands drawing back to the superclass and lifts the scale
 * type and adjustViewBounds restrictions.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import app.image.loader.drawable.callback.ReleaseCallback;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 圆形图像视图
 * 继承自TUrlImageView，支持圆形显示、边框设置和填充颜色
 * 圆形模式下只支持CENTER_CROP缩放
 */
public class YKCircleImageView extends TUrlImageView {

    /**
     * The only scale type accepted in circle mode: setScaleType rejects anything else, and
     * getScaleType reports this value unless non-circle mode is on.
     */
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    /**
     * Config for bitmaps that getBitmapFromDrawable rasterises from drawables that are not
     * BitmapDrawables.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /**
     * Zero means no fill, because onDraw skips the fill circle while fillColor is 0.
     */
    private static final int DEFAULT_FILL_COLOR = 0;

    /**
     * Area covered by the image: the whole view, inset by borderWidth on each side unless
     * borderOverlay is set. Half its shorter side becomes drawableRadius.
     */
    public final RectF drawableRect = new RectF();
    /**
     * Always the full view bounds after setup; borderRadius is derived from it.
     */
    public final RectF borderRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint fillPaint = new Paint();

    public int borderColor = DEFAULT_BORDER_COLOR;

    public int fillColor = DEFAULT_FILL_COLOR;

    public int borderWidth = 0;

    /**
     * When true, the image extends under the border instead of being inset by borderWidth.
     */
    public boolean borderOverlay;

    /**
     * Set at the end of each constructor; setup calls made before then only raise setupPending.
     */
    public boolean ready;

    public boolean setupPending;

    public boolean useNonCircleMode = false;

    /**
     * Last filter passed to setColorFilter, compared by reference so the same object is not
     * applied twice.
     */
    public ColorFilter colorFilter;

    /**
     * Image drawn in circle mode; while it is null, circle mode draws nothing.
     */
    public Bitmap bitmap;

    public BitmapShader bitmapShader;

    public int bitmapWidth;

    public int bitmapHeight;

    /**
     * Derived in setup: drawableRadius from drawableRect, and borderRadius from the full view less
     * the stroke width, so the stroke's centre line sits half a stroke inside the view edge.
     */
    public float drawableRadius;

    public float borderRadius;

    /**
     * 构造函数
     * @param context 上下文
     */
    public YKCircleImageView(Context context) {
        super(context);
        super.setScaleType(DEFAULT_SCALE_TYPE);
        // Now that fields are usable, replay any setup request that was recorded in setupPending
        // before ready was set.
        this.ready = true;
        if (this.setupPending) {
            setup();
            this.setupPending = false;
        }
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集合
     */
    public YKCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认样式属性
     */
    public YKCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // 解析自定义属性
        TypedArray attributes = context.obtainStyledAttributes(attrs, 
            R.styleable.YKCircleImageView, defStyleAttr, 0);
        // Border width, colour, overlay and fill colour come from the civ_* attributes and default
        // to 0, black, false and 0 (no fill).
        this.borderWidth = attributes.getDimensionPixelSize(R.styleable.YKCircleImageView_civ_border_width, 0);
        this.borderColor = attributes.getColor(R.styleable.YKCircleImageView_civ_border_color, DEFAULT_BORDER_COLOR);
        this.borderOverlay = attributes.getBoolean(R.styleable.YKCircleImageView_civ_border_overlay, false);
        this.fillColor = attributes.getColor(R.styleable.YKCircleImageView_civ_fill_color, DEFAULT_FILL_COLOR);
        attributes.recycle();
        
        super.setScaleType(DEFAULT_SCALE_TYPE);
        // Same deferred-setup replay as in the one-argument constructor.
        this.ready = true;
        if (this.setupPending) {
            setup();
            this.setupPending = false;
        }
    }

    /**
     * Drawable转Bitmap
     */
    public final Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bitmap;
        // Null in gives null out. A BitmapDrawable's bitmap is returned directly; any other
        // drawable is drawn into a new ARGB_8888 bitmap.
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so a 2x2 bitmap carries its colour, and
                // the shader's CLAMP mode stretches it across the circle.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // Drawables without a positive intrinsic width and height make createBitmap throw;
                // the catch below turns that into a null bitmap, which setup treats as no image.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the canvas, otherwise the drawable would draw at whatever bounds
            // it already had.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新画笔、绘制区域和着色器矩阵
     */
    public final void setup() {
        // Reached before a constructor has finished, so record the request for the constructor to
        // replay.
        if (!this.ready) {
            this.setupPending = true;
            return;
        }
        // Returns only when both dimensions are zero; onSizeChanged calls setup again once the
        // view has a size.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }
        // With no bitmap, only a redraw is requested, and circle-mode onDraw then skips drawing
        // entirely.
        if (this.bitmap == null) {
            invalidate();
            return;
        }
        // A new shader is built on every call because the bitmap may have changed; CLAMP repeats
        // edge pixels wherever the matrix leaves gaps.
        this.bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setShader(this.bitmapShader);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.fillColor);
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
        this.borderRect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        // Example: a 100x80 view with a 4 px border gives min(38, 48) = 38, so the stroke's outer
        // edge touches the shorter side.
        this.borderRadius = Math.min((this.borderRect.height() - ((float) this.borderWidth)) / 2.0f, 
            (this.borderRect.width() - ((float) this.borderWidth)) / 2.0f);
        this.drawableRect.set(this.borderRect);
        // Insets by the full border width on each side: 100x80 becomes 92x72 with drawableRadius
        // 36, while with overlay it stays 100x80 with radius 40.
        if (!this.borderOverlay) {
            this.drawableRect.inset((float) this.borderWidth, (float) this.borderWidth);
        }
        this.drawableRadius = Math.min(this.drawableRect.height() / 2.0f, this.drawableRect.width() / 2.0f);
        // The matrix is reset before scaling so that earlier translations do not accumulate.
        this.shaderMatrix.set(null);
        float dx = 0.0f;
        float dy = 0.0f;
        float scale;
        // Compares aspect ratios by cross-multiplying. A bitmap relatively wider than the target
        // is scaled to the target height and centred horizontally; otherwise it is scaled to the
        // target width and centred vertically. Example: 400x200 into 92x92 gives scale 92 / 200 =
        // 0.46 and dx = (92 - 184) * 0.5 = -46.
        if (((float) this.bitmapWidth) * this.drawableRect.height() > this.drawableRect.width() * ((float) this.bitmapHeight)) {
            scale = this.drawableRect.height() / ((float) this.bitmapHeight);
            dx = (this.drawableRect.width() - (((float) this.bitmapWidth) * scale)) * 0.5f;
        } else {
            scale = this.drawableRect.width() / ((float) this.bitmapWidth);
            dy = (this.drawableRect.height() - (((float) this.bitmapHeight) * scale)) * 0.5f;
        }
        this.shaderMatrix.setScale(scale, scale);
        // The centring offset is rounded through the +0.5 and int cast, then shifted by
        // drawableRect's left and top so the image lands inside the border inset.
        this.shaderMatrix.postTranslate(((float) ((int) (dx + 0.5f))) + this.drawableRect.left, 
            ((float) ((int) (dy + 0.5f))) + this.drawableRect.top);
        this.bitmapShader.setLocalMatrix(this.shaderMatrix);
        invalidate();
    }

    /**
     * 获取边框颜色
     * @return 边框颜色值
     */
    public int getBorderColor() {
        return this.borderColor;
    }

    /**
     * 获取边框宽度
     * @return 边框宽度（像素）
     */
    public int getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * 获取填充颜色
     * @return 填充颜色值
     */
    public int getFillColor() {
        return this.fillColor;
    }

    /**
     * 获取缩放类型
     * @return 缩放类型
     */
    @Override
    public ScaleType getScaleType() {
        // Reports CENTER_CROP in circle mode whatever the superclass holds, matching what setup
        // draws.
        if (this.useNonCircleMode) {
            return super.getScaleType();
        }
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * 绘制圆形图像
     * @param canvas 画布对象
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Non-circle mode draws like a plain image view. Circle mode draws fill, then image, then
        // border, so the border stays on top.
        if (this.useNonCircleMode) {
            super.onDraw(canvas);
        } else if (this.bitmap != null) {
            if (this.fillColor != 0) {
                // Every circle is centred on the view and shrunk by the top padding only; the
                // other paddings do not change the radius.
                canvas.drawCircle(((float) getWidth()) / 2.0f, 
                    ((float) getHeight()) / 2.0f, 
                    this.drawableRadius - ((float) getPaddingTop()), 
                    this.fillPaint);
            }
            canvas.drawCircle(((float) getWidth()) / 2.0f, 
                ((float) getHeight()) / 2.0f, 
                this.drawableRadius - ((float) getPaddingTop()), 
                this.bitmapPaint);
            if (this.borderWidth != 0) {
                canvas.drawCircle(((float) getWidth()) / 2.0f, 
                    ((float) getHeight()) / 2.0f, 
                    this.borderRadius - ((float) getPaddingTop()), 
                    this.borderPaint);
            }
        }
    }

    /**
     * 尺寸变化回调
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii and the shader matrix depend on the view size, so they are rebuilt on every
        // size change.
        setup();
    }

    /**
     * 设置是否调整视图边界，圆形模式下不支持
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Enabling bounds adjustment throws in circle mode; disabling it is always passed through.
        if (adjustViewBounds && !this.useNonCircleMode) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
        super.setAdjustViewBounds(adjustViewBounds);
    }

    /**
     * 设置边框颜色
     * @param borderColor 边框颜色值
     */
    public void setBorderColor(int borderColor) {
        // Only the paint colour changes and the geometry stays the same, so a redraw is enough
        // without setup.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            invalidate();
        }
    }

    /**
     * 设置边框颜色资源
     * @param colorRes 颜色资源ID
     */
    public void setBorderColorResource(int colorRes) {
        setBorderColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * 设置边框是否覆盖
     * @param overlay 是否覆盖
     */
    public void setBorderOverlay(boolean overlay) {
        if (overlay != this.borderOverlay) {
            this.borderOverlay = overlay;
            // Overlay changes the image inset and radius, so setup recomputes them.
            setup();
        }
    }

    /**
     * 设置边框宽度
     * @param borderWidth 边框宽度（像素）
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            // Width feeds both radii, the inset and the stroke width, which is why setup runs.
            setup();
        }
    }

    /**
     * 设置颜色滤镜
     * @param cf 颜色滤镜
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter is kept on bitmapPaint, which draws the circular image, and is not passed to
        // the superclass.
        if (cf != this.colorFilter) {
            this.colorFilter = cf;
            this.bitmapPaint.setColorFilter(this.colorFilter);
            invalidate();
        }
    }

    /**
     * 设置填充颜色
     * @param fillColor 填充颜色值
     */
    public void setFillColor(int fillColor) {
        if (fillColor != this.fillColor) {
            this.fillColor = fillColor;
            // As with the border colour, only the fill paint and a redraw are needed.
            this.fillPaint.setColor(fillColor);
            invalidate();
        }
    }

    /**
     * 设置填充颜色资源
     * @param colorRes 颜色资源ID
     */
    public void setFillColorResource(int colorRes) {
        setFillColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * 设置图像Bitmap
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap is stored after the superclass call, and setup then rebuilds the shader from
        // it.
        this.bitmap = bm;
        setup();
    }

    /**
     * 设置图像Drawable
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A drawable that implements ReleaseCallback is notified that it has been set before its
        // bitmap is extracted.
        if (drawable instanceof ReleaseCallback) {
            ((ReleaseCallback) drawable).onImageSet();
        }
        this.bitmap = getBitmapFromDrawable(drawable);
        setup();
    }

    /**
     * 设置图像资源
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Only a resource id is given, so the drawable the superclass resolved is read back.
        this.bitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    /**
     * 设置图像URI
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap, so circle mode then draws nothing.
        this.bitmap = uri != null ? getBitmapFromDrawable(getDrawable()) : null;
        setup();
    }

    /**
     * 设置缩放类型
     * @param scaleType 缩放类型
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any scale type other than CENTER_CROP throws unless non-circle mode is already on, so
        // callers must enable that mode first.
        if (scaleType != DEFAULT_SCALE_TYPE && !this.useNonCircleMode) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
        super.setScaleType(scaleType);
    }

    /**
     * 设置是否使用非圆形模式
     * @param useNonCircle 是否使用非圆形模式
     */
    public void setUseNonCircleMode(boolean useNonCircle) {
        // Only the flag changes; no setup or invalidate is triggered, so the new mode shows on the
        // next draw.
        this.useNonCircleMode = useNonCircle;
    }
}
