package com.alibaba.vase.v2.petals.lunboitem.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The immersive carousel's cover image. Over its lower third it draws a dark shadow (so the texts
 * laid over it stay readable), whose opacity the card fades as the image grows to full screen.
 */
public class LunboImmersionImageView extends TUrlImageView {
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x00000000, 0x66000000});
    /** 0 (no shadow) to 255 (full shadow). */
    private int bottomShadowAlpha = 255;

    public LunboImmersionImageView(Context context) {
        super(context);
    }

    public LunboImmersionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LunboImmersionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBottomShadowAlpha(int alpha) {
        int clamped = Math.max(0, Math.min(255, alpha));
        if (clamped != bottomShadowAlpha) {
            bottomShadowAlpha = clamped;
            invalidate();
        }
    }

    public int getBottomShadowAlpha() {
        return bottomShadowAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bottomShadowAlpha > 0) {
            int width = getWidth();
            int height = getHeight();
            bottomShadow.setBounds(0, height - height / 3, width, height);
            bottomShadow.setAlpha(bottomShadowAlpha);
            bottomShadow.draw(canvas);
        }
    }
}
