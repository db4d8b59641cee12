/*
 * Draws a rounded card with a blurred drop shadow behind its children. The constructor reads sizes
 * and colours from XML attributes, pads the view by the four shadow insets so the children sit
 * inside the card, and switches to a software layer. dispatchDraw then paints the card rectangle
 * before the children are drawn. In dark mode the card is painted only when darkShow is set.
 */
package com.youku.personchannel.card.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.theme.manager.ThemeManager4;
import app.log3.DimenUtils;

import com.hihonor.youku.video.R;

public class ShadowCardView extends FrameLayout {
    public static final int DEFAULT_CARD_COLOR = R.color.shadow_card_default_color;

     public static final int DEFAULT_SHADOW_COLOR = R.color.shadow_default_color;

     /**
      * The four height fields are the inset on each side reserved for the shadow, in pixels. Each
      * one is both the view's padding and the gap between the view's edge and the card rectangle.
      */
     public int bottomHeight;
    public int cardColor;
    /**
     * Read as a plain integer rather than a dimension (default 10) and used as the shadow blur
     * radius; roundRadius sets the corner radius.
     */
    public int cardRadius;
     public boolean darkShow;
     public int leftHeight;
     public int offsetX;
     public int offsetY;
     public int rightHeight;
    public int roundRadius;
     public int shadowColor;
     public int topHeight;

    /**
     * Doesn't invalidate the view, so the new value takes effect on the next draw.
     */
    public void setDarkShow(boolean darkShow) {
        this.darkShow = darkShow;
    }

    public ShadowCardView(Context context) {
        this(context, null);
    }

    public ShadowCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShadowCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowCardView);
        this.roundRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowCardView_shadowRound, 0);
        this.shadowColor = typedArray.getColor(R.styleable.ShadowCardView_shadowColor, getResources().getColor(DEFAULT_SHADOW_COLOR));
        this.cardColor = typedArray.getColor(R.styleable.ShadowCardView_shadowCardColor, getResources().getColor(DEFAULT_CARD_COLOR));
        this.topHeight = typedArray.getDimensionPixelSize(R.styleable.ShadowCardView_shadowTopHeight, DimenUtils.dpToPx(5));
        this.rightHeight = typedArray.getDimensionPixelSize(R.styleable.ShadowCardView_shadowRightHeight, DimenUtils.dpToPx(5));
        this.leftHeight = typedArray.getDimensionPixelSize(R.styleable.ShadowCardView_shadowLeftHeight, DimenUtils.dpToPx(5));
        this.bottomHeight = typedArray.getDimensionPixelSize(R.styleable.ShadowCardView_shadowBottomHeight, DimenUtils.dpToPx(5));
        this.offsetY = typedArray.getDimensionPixelSize(R.styleable.ShadowCardView_shadowOffsetY, DimenUtils.dpToPx(0));
        // The defaults give a shadow shifted 1 dp to the right with no vertical shift.
        this.offsetX = typedArray.getDimensionPixelSize(R.styleable.ShadowCardView_shadowOffsetX, DimenUtils.dpToPx(1));
        this.cardRadius = typedArray.getInteger(R.styleable.ShadowCardView_shadowCardRadius, 10);
        typedArray.recycle();
        setPadding(this.leftHeight, this.topHeight, this.rightHeight, this.bottomHeight);
        // Layer type 1 is the software layer. Shadow layers on shapes other than text are only
        // drawn without hardware acceleration.
        setLayerType(1, null);
    }

    @Override // android.view.View, android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        if (!ThemeManager4.accountInfo.isDarkMode() || this.darkShow) {
            Paint paint = new Paint();
            // A card colour of 0, which is fully transparent, is replaced by -1, which is opaque
            // white.
            paint.setColor(this.cardColor == 0 ? -1 : this.cardColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setShadowLayer((float) this.cardRadius, (float) this.offsetX, (float) this.offsetY, this.shadowColor);
            // For example, a 300 by 200 px view with 15 px insets gets a card from (15,15) to
            // (285,185), and the shadow spreads into the insets.
            RectF rectF = new RectF((float) this.leftHeight, (float) this.topHeight, (float) (getWidth() - this.rightHeight), (float) (getHeight() - this.bottomHeight));
            int radius = this.roundRadius;
            canvas.drawRoundRect(rectF, (float) radius, (float) radius, paint);
            canvas.save();
            super.dispatchDraw(canvas);
            return;
        }
        // In dark mode without darkShow, the card and shadow are skipped and only the children are
        // drawn.
        super.dispatchDraw(canvas);
    }

    /**
     * onMeasure and onDraw only delegate to the superclass, so measuring and background drawing
     * are unchanged.
     */
    @Override // android.view.ViewGroup, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
